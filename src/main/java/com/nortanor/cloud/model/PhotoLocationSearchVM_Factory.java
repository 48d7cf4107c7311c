/*
 * Creates PhotoLocationSearchVM instances for injection. get requests a HomeRepositorySource from
 * the stored provider and passes it to newInstance, which runs the constructor. create and the
 * public constructor only store the provider, so the repository is obtained anew each time get is
 * called.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.HomeRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoLocationSearchVM_Factory implements Factory<PhotoLocationSearchVM> {
  private final Provider<HomeRepositorySource> mHomeRepositoryProvider;

  public PhotoLocationSearchVM_Factory(Provider<HomeRepositorySource> mHomeRepositoryProvider) {
    this.mHomeRepositoryProvider = mHomeRepositoryProvider;
  }

  @Override
  public PhotoLocationSearchVM get() {
    return newInstance(mHomeRepositoryProvider.get());
  }

  public static PhotoLocationSearchVM_Factory create(
      Provider<HomeRepositorySource> mHomeRepositoryProvider) {
    return new PhotoLocationSearchVM_Factory(mHomeRepositoryProvider);
  }

  public static PhotoLocationSearchVM newInstance(HomeRepositorySource mHomeRepository) {
    return new PhotoLocationSearchVM(mHomeRepository);
  }
}
