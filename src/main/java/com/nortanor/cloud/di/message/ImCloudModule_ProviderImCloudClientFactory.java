/*
 * Supplies an OkHttpClient for the Im cloud graph by passing a Context from its provider to
 * providerImCloudClient on a held ImCloudModule object, rejecting a null result.
 */
package com.nortanor.cloud.di.message;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ImCloudModule_ProviderImCloudClientFactory implements Factory<OkHttpClient> {
  /**
   * The module is an object passed in rather than a static INSTANCE, so callers must supply it;
   * the static providerImCloudClient takes it explicitly for the same reason.
   */
  private final ImCloudModule module;

  private final Provider<Context> contextProvider;

  public ImCloudModule_ProviderImCloudClientFactory(ImCloudModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return providerImCloudClient(module, contextProvider.get());
  }

  public static ImCloudModule_ProviderImCloudClientFactory create(ImCloudModule module,
      Provider<Context> contextProvider) {
    return new ImCloudModule_ProviderImCloudClientFactory(module, contextProvider);
  }

  public static OkHttpClient providerImCloudClient(ImCloudModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providerImCloudClient(context));
  }
}
