/*
 * Builds FavoriteCDVM objects for Dagger from two providers, one for FavoriteCDRepositorySource
 * and one for CloudDiskRepositorySource. create stores both providers in a new factory, and get
 * takes one value from each and passes them to newInstance, which calls the constructor in that
 * argument order.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.CloudDiskRepositorySource;
import com.nortanor.cloud.data.repository.FavoriteCDRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteCDVM_Factory implements Factory<FavoriteCDVM> {
  /**
   * Supplies the first constructor argument on each get.
   */
  private final Provider<FavoriteCDRepositorySource> mRepositoryProvider;

  /**
   * Supplies the second constructor argument on each get.
   */
  private final Provider<CloudDiskRepositorySource> mCloudDiskRepositoryProvider;

  public FavoriteCDVM_Factory(Provider<FavoriteCDRepositorySource> mRepositoryProvider,
      Provider<CloudDiskRepositorySource> mCloudDiskRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mCloudDiskRepositoryProvider = mCloudDiskRepositoryProvider;
  }

  @Override
  public FavoriteCDVM get() {
    // Both providers are queried in this order on every call, and a new view model is always
    // returned; neither dependency is held by this factory.
    return newInstance(mRepositoryProvider.get(), mCloudDiskRepositoryProvider.get());
  }

  public static FavoriteCDVM_Factory create(Provider<FavoriteCDRepositorySource> mRepositoryProvider,
      Provider<CloudDiskRepositorySource> mCloudDiskRepositoryProvider) {
    return new FavoriteCDVM_Factory(mRepositoryProvider, mCloudDiskRepositoryProvider);
  }

  /**
   * Lets a caller that already has both repositories build the view model directly; the parameter
   * order mirrors the constructor.
   */
  public static FavoriteCDVM newInstance(FavoriteCDRepositorySource mRepository,
      CloudDiskRepositorySource mCloudDiskRepository) {
    return new FavoriteCDVM(mRepository, mCloudDiskRepository);
  }
}
