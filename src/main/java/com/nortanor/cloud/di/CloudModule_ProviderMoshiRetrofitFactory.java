/*
 * Builds a Retrofit through CloudModule.INSTANCE.providerMoshiRetrofit, giving it an OkHttpClient
 * from the injected provider. The client is resolved before the module method runs.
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
public final class CloudModule_ProviderMoshiRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public CloudModule_ProviderMoshiRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // A client is pulled on every get(), so whether one client is shared depends on the provider.
    return providerMoshiRetrofit(okHttpClientProvider.get());
  }

  public static CloudModule_ProviderMoshiRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new CloudModule_ProviderMoshiRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit providerMoshiRetrofit(OkHttpClient okHttpClient) {
    // A null Retrofit from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(CloudModule.INSTANCE.providerMoshiRetrofit(okHttpClient));
  }
}
