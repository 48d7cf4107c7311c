/*
 * Supplies an OkHttpClient from CloudModule.INSTANCE, and the factory holds no state.
 */
package com.nortanor.cloud.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CloudModule_ProviderOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return providerOkHttpClient();
  }

  public static CloudModule_ProviderOkHttpClientFactory create() {
    // Because the factory has no state, create() returns one shared instance instead of a new
    // object on each call.
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient providerOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(CloudModule.INSTANCE.providerOkHttpClient());
  }

  // The holder class is initialized on first use, so the shared factory is created lazily, and JVM
  // class initialization runs that creation once across threads.
  private static final class InstanceHolder {
    private static final CloudModule_ProviderOkHttpClientFactory INSTANCE = new CloudModule_ProviderOkHttpClientFactory();
  }
}
