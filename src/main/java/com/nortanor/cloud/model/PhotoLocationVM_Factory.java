/*
 * Builds PhotoLocationVM objects for dependency injection, holding a provider for the home
 * repository and asking it for a repository each time a view model is requested.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.HomeRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoLocationVM_Factory implements Factory<PhotoLocationVM> {
  private final Provider<HomeRepositorySource> mHomeRepositoryProvider;

  public PhotoLocationVM_Factory(Provider<HomeRepositorySource> mHomeRepositoryProvider) {
    this.mHomeRepositoryProvider = mHomeRepositoryProvider;
  }

  @Override
  public PhotoLocationVM get() {
    // Each call fetches the repository anew and constructs a fresh view model; nothing is cached
    // here.
    return newInstance(mHomeRepositoryProvider.get());
  }

  public static PhotoLocationVM_Factory create(
      Provider<HomeRepositorySource> mHomeRepositoryProvider) {
    return new PhotoLocationVM_Factory(mHomeRepositoryProvider);
  }

  public static PhotoLocationVM newInstance(HomeRepositorySource mHomeRepository) {
    return new PhotoLocationVM(mHomeRepository);
  }
}
