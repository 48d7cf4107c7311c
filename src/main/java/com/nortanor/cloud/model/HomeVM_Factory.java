/*
 * Creates HomeVM objects for Dagger. The factory keeps a provider of HomeRepositorySource, and
 * get() resolves that provider and passes the repository to newInstance, which calls the HomeVM
 * constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.HomeRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeVM_Factory implements Factory<HomeVM> {
  private final Provider<HomeRepositorySource> mRepositoryProvider;

  public HomeVM_Factory(Provider<HomeRepositorySource> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public HomeVM get() {
    // Each call builds a new HomeVM from whatever the provider returns at that moment.
    return newInstance(mRepositoryProvider.get());
  }

  public static HomeVM_Factory create(Provider<HomeRepositorySource> mRepositoryProvider) {
    return new HomeVM_Factory(mRepositoryProvider);
  }

  public static HomeVM newInstance(HomeRepositorySource mRepository) {
    return new HomeVM(mRepository);
  }
}
