/*
 * Builds PhotoRecognitionDetailVM objects for dependency injection from two repository providers,
 * one for the home repository and one for the box media repository. get() resolves both providers
 * and passes the results to newInstance, the single place the constructor is called.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.BoxMediaRepositorySource;
import com.nortanor.cloud.data.repository.HomeRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoRecognitionDetailVM_Factory implements Factory<PhotoRecognitionDetailVM> {
  private final Provider<HomeRepositorySource> mHomeRepositoryProvider;

  private final Provider<BoxMediaRepositorySource> mBoxMediaRepositoryProvider;

  public PhotoRecognitionDetailVM_Factory(Provider<HomeRepositorySource> mHomeRepositoryProvider,
      Provider<BoxMediaRepositorySource> mBoxMediaRepositoryProvider) {
    this.mHomeRepositoryProvider = mHomeRepositoryProvider;
    this.mBoxMediaRepositoryProvider = mBoxMediaRepositoryProvider;
  }

  @Override
  public PhotoRecognitionDetailVM get() {
    // Argument order must match the constructor: the home repository comes first and the box media
    // repository second. Both are fetched on every call, so each view model gets whatever the
    // providers return at that moment.
    return newInstance(mHomeRepositoryProvider.get(), mBoxMediaRepositoryProvider.get());
  }

  public static PhotoRecognitionDetailVM_Factory create(
      Provider<HomeRepositorySource> mHomeRepositoryProvider,
      Provider<BoxMediaRepositorySource> mBoxMediaRepositoryProvider) {
    return new PhotoRecognitionDetailVM_Factory(mHomeRepositoryProvider, mBoxMediaRepositoryProvider);
  }

  public static PhotoRecognitionDetailVM newInstance(HomeRepositorySource mHomeRepository,
      BoxMediaRepositorySource mBoxMediaRepository) {
    return new PhotoRecognitionDetailVM(mHomeRepository, mBoxMediaRepository);
  }
}
