/*
 * Produces PhotoRecognitionVM objects for injection from a provider of the home repository.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.HomeRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoRecognitionVM_Factory implements Factory<PhotoRecognitionVM> {
  private final Provider<HomeRepositorySource> mHomeRepositoryProvider;

  public PhotoRecognitionVM_Factory(Provider<HomeRepositorySource> mHomeRepositoryProvider) {
    this.mHomeRepositoryProvider = mHomeRepositoryProvider;
  }

  @Override
  public PhotoRecognitionVM get() {
    // Resolving the provider here, not in the constructor, delays fetching the repository until a
    // view model is actually needed, and repeats the fetch for each one.
    return newInstance(mHomeRepositoryProvider.get());
  }

  public static PhotoRecognitionVM_Factory create(
      Provider<HomeRepositorySource> mHomeRepositoryProvider) {
    return new PhotoRecognitionVM_Factory(mHomeRepositoryProvider);
  }

  public static PhotoRecognitionVM newInstance(HomeRepositorySource mHomeRepository) {
    return new PhotoRecognitionVM(mHomeRepository);
  }
}
