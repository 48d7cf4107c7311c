/*
 * Builds a Retrofit from the CloudChainModule, giving it an OkHttpClient taken from the provider.
 * The client is resolved first, so a failure to create it surfaces before the module method runs.
 */
package com.nortanor.cloud.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CloudChainModule_ProviderCloudChainRetrofitFactory implements Factory<Retrofit> {
  private final CloudChainModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public CloudChainModule_ProviderCloudChainRetrofitFactory(CloudChainModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Each call pulls a client from the provider; whether that is the same instance every time
    // depends on the provider.
    return providerCloudChainRetrofit(module, okHttpClientProvider.get());
  }

  public static CloudChainModule_ProviderCloudChainRetrofitFactory create(
      CloudChainModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new CloudChainModule_ProviderCloudChainRetrofitFactory(module, okHttpClientProvider);
  }

  public static Retrofit providerCloudChainRetrofit(CloudChainModule instance,
      OkHttpClient okHttpClient) {
    // A null Retrofit from the module throws here rather than reaching later consumers.
    return Preconditions.checkNotNullFromProvides(instance.providerCloudChainRetrofit(okHttpClient));
  }
}
