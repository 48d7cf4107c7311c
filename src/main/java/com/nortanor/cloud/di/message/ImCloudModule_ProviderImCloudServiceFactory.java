/*
 * Ends the Im cloud chain by turning a Retrofit into a NextCloudService through
 * providerImCloudService on the held ImCloudModule; the Retrofit comes from its provider on each
 * get call.
 */
package com.nortanor.cloud.di.message;

import com.nortanor.nextcloud.data.remote.NextCloudService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The bound type is NextCloudService from the nextcloud package, so consumers ask for that type,
 * not a type from this package.
 */
public final class ImCloudModule_ProviderImCloudServiceFactory implements Factory<NextCloudService> {
  private final ImCloudModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ImCloudModule_ProviderImCloudServiceFactory(ImCloudModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NextCloudService get() {
    return providerImCloudService(module, retrofitProvider.get());
  }

  public static ImCloudModule_ProviderImCloudServiceFactory create(ImCloudModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ImCloudModule_ProviderImCloudServiceFactory(module, retrofitProvider);
  }

  public static NextCloudService providerImCloudService(ImCloudModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providerImCloudService(retrofit));
  }
}
