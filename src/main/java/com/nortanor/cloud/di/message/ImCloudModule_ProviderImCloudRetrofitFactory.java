/*
 * Turns an OkHttpClient into the Retrofit for the Im cloud graph: get pulls the client from its
 * provider and calls providerImCloudRetrofit on the held ImCloudModule, rejecting a null result.
 */
package com.nortanor.cloud.di.message;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ImCloudModule_ProviderImCloudRetrofitFactory implements Factory<Retrofit> {
  private final ImCloudModule module;

  private final Provider<OkHttpClient> clientProvider;

  public ImCloudModule_ProviderImCloudRetrofitFactory(ImCloudModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return providerImCloudRetrofit(module, clientProvider.get());
  }

  public static ImCloudModule_ProviderImCloudRetrofitFactory create(ImCloudModule module,
      Provider<OkHttpClient> clientProvider) {
    return new ImCloudModule_ProviderImCloudRetrofitFactory(module, clientProvider);
  }

  /**
   * Static so the graph can call it with ready values instead of providers; a null from the module
   * raises NullPointerException here.
   */
  public static Retrofit providerImCloudRetrofit(ImCloudModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.providerImCloudRetrofit(client));
  }
}
