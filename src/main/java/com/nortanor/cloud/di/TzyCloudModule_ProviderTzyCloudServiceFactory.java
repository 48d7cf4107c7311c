/*
 * Supplies TzyCloudService to the dependency graph: each get call takes a Retrofit from its
 * provider and hands it to the provider method on the shared TzyCloudModule.INSTANCE.
 */
package com.nortanor.cloud.di;

import com.nortanor.cloud.data.remote.TzyCloudService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TzyCloudModule_ProviderTzyCloudServiceFactory implements Factory<TzyCloudService> {
  private final Provider<Retrofit> retrofitProvider;

  public TzyCloudModule_ProviderTzyCloudServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TzyCloudService get() {
    return providerTzyCloudService(retrofitProvider.get());
  }

  public static TzyCloudModule_ProviderTzyCloudServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TzyCloudModule_ProviderTzyCloudServiceFactory(retrofitProvider);
  }

  public static TzyCloudService providerTzyCloudService(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(TzyCloudModule.INSTANCE.providerTzyCloudService(retrofit));
  }
}
