/*
 * Builds the Retrofit binding for the Tzy graph: get takes an OkHttpClient from its provider and
 * passes it to TzyCloudModule.INSTANCE.providerTzyMoshiRetrofit, and the result is checked for
 * null.
 */
package com.nortanor.cloud.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class TzyCloudModule_ProviderTzyMoshiRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public TzyCloudModule_ProviderTzyMoshiRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The client comes from the provider on every get, so whether one client is reused depends on
    // how that provider is scoped.
    return providerTzyMoshiRetrofit(okHttpClientProvider.get());
  }

  public static TzyCloudModule_ProviderTzyMoshiRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new TzyCloudModule_ProviderTzyMoshiRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit providerTzyMoshiRetrofit(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(TzyCloudModule.INSTANCE.providerTzyMoshiRetrofit(okHttpClient));
  }
}
