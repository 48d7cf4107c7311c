/*
 * Builds a Retrofit from the CloudDiskModule, giving it an OkHttpClient taken from the provider.
 * The client is resolved before the module method runs, so its failures surface first.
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
public final class CloudDiskModule_ProviderCloudDiskRetrofitFactory implements Factory<Retrofit> {
  private final CloudDiskModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public CloudDiskModule_ProviderCloudDiskRetrofitFactory(CloudDiskModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The provider is asked for a client on every get(); whether the client is reused is up to the
    // provider.
    return providerCloudDiskRetrofit(module, okHttpClientProvider.get());
  }

  public static CloudDiskModule_ProviderCloudDiskRetrofitFactory create(CloudDiskModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new CloudDiskModule_ProviderCloudDiskRetrofitFactory(module, okHttpClientProvider);
  }

  public static Retrofit providerCloudDiskRetrofit(CloudDiskModule instance,
      OkHttpClient okHttpClient) {
    // A null Retrofit from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.providerCloudDiskRetrofit(okHttpClient));
  }
}
