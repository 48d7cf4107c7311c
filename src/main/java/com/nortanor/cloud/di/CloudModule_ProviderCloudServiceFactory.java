/*
 * Produces a CloudService from a Retrofit taken from the injected provider. It holds no module
 * field because CloudModule is reached through its static INSTANCE.
 */
package com.nortanor.cloud.di;

import com.nortanor.cloud.data.remote.CloudService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CloudModule_ProviderCloudServiceFactory implements Factory<CloudService> {
  private final Provider<Retrofit> retrofitProvider;

  public CloudModule_ProviderCloudServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CloudService get() {
    // The provider is asked for a Retrofit on every call; any reuse comes from the provider.
    return providerCloudService(retrofitProvider.get());
  }

  public static CloudModule_ProviderCloudServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new CloudModule_ProviderCloudServiceFactory(retrofitProvider);
  }

  public static CloudService providerCloudService(Retrofit retrofit) {
    // A null service from CloudModule.INSTANCE throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(CloudModule.INSTANCE.providerCloudService(retrofit));
  }
}
