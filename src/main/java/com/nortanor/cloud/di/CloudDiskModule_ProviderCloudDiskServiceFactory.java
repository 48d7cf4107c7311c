/*
 * Produces the CloudDiskService by passing a Retrofit from the injected provider to the
 * CloudDiskModule. get() delegates to the static providerCloudDiskService, which also serves
 * callers that already hold a Retrofit.
 */
package com.nortanor.cloud.di;

import com.nortanor.cloud.data.remote.CloudDiskService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CloudDiskModule_ProviderCloudDiskServiceFactory implements Factory<CloudDiskService> {
  private final CloudDiskModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CloudDiskModule_ProviderCloudDiskServiceFactory(CloudDiskModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CloudDiskService get() {
    // The Retrofit is fetched on every call, so sharing one instance depends on the provider.
    return providerCloudDiskService(module, retrofitProvider.get());
  }

  public static CloudDiskModule_ProviderCloudDiskServiceFactory create(CloudDiskModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CloudDiskModule_ProviderCloudDiskServiceFactory(module, retrofitProvider);
  }

  public static CloudDiskService providerCloudDiskService(CloudDiskModule instance,
      Retrofit retrofit) {
    // A null service from the module throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.providerCloudDiskService(retrofit));
  }
}
