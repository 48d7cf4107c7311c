/*
 * Creates PhotoRecognitionSearchVM objects for injection, keeping a home repository provider and
 * resolving it once per get() call.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.HomeRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoRecognitionSearchVM_Factory implements Factory<PhotoRecognitionSearchVM> {
  private final Provider<HomeRepositorySource> mHomeRepositoryProvider;

  public PhotoRecognitionSearchVM_Factory(Provider<HomeRepositorySource> mHomeRepositoryProvider) {
    this.mHomeRepositoryProvider = mHomeRepositoryProvider;
  }

  @Override
  public PhotoRecognitionSearchVM get() {
    return newInstance(mHomeRepositoryProvider.get());
  }

  public static PhotoRecognitionSearchVM_Factory create(
      Provider<HomeRepositorySource> mHomeRepositoryProvider) {
    return new PhotoRecognitionSearchVM_Factory(mHomeRepositoryProvider);
  }

  /**
   * Static entry point that constructs the view model from an already resolved repository, so a
   * caller holding a repository needs no provider.
   */
  public static PhotoRecognitionSearchVM newInstance(HomeRepositorySource mHomeRepository) {
    return new PhotoRecognitionSearchVM(mHomeRepository);
  }
}
