/*
 * Produces the CloudChainService by handing the CloudChainModule a Retrofit pulled from the
 * injected provider. get() and the static providerCloudChainService do the same work; the static
 * form takes an already-resolved Retrofit.
 */
package com.nortanor.cloud.di;

import com.nortanor.cloud.data.remote.CloudChainService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CloudChainModule_ProviderCloudChainServiceFactory implements Factory<CloudChainService> {
  private final CloudChainModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CloudChainModule_ProviderCloudChainServiceFactory(CloudChainModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CloudChainService get() {
    // The Retrofit is fetched on every call, so any caching comes from the provider, not from this
    // factory.
    return providerCloudChainService(module, retrofitProvider.get());
  }

  public static CloudChainModule_ProviderCloudChainServiceFactory create(
      CloudChainModule module, Provider<Retrofit> retrofitProvider) {
    return new CloudChainModule_ProviderCloudChainServiceFactory(module, retrofitProvider);
  }

  public static CloudChainService providerCloudChainService(CloudChainModule instance,
      Retrofit retrofit) {
    // Rejects a null service from the module by throwing, so injection targets never receive null.
    return Preconditions.checkNotNullFromProvides(instance.providerCloudChainService(retrofit));
  }
}
