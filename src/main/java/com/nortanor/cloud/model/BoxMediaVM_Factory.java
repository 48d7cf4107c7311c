/*
 * Builds BoxMediaVM for Dagger from two providers: one for BoxMediaRepositorySource and one for
 * BoxFilesRepositorySource. get resolves both and passes them to the constructor through
 * newInstance, while create only wraps the providers.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.BoxFilesRepositorySource;
import com.nortanor.cloud.data.repository.BoxMediaRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BoxMediaVM_Factory implements Factory<BoxMediaVM> {
  private final Provider<BoxMediaRepositorySource> mRepositoryProvider;

  private final Provider<BoxFilesRepositorySource> mBoxFileRepositoryProvider;

  // Stores the providers without calling them, so no repository exists until get runs.
  public BoxMediaVM_Factory(Provider<BoxMediaRepositorySource> mRepositoryProvider,
      Provider<BoxFilesRepositorySource> mBoxFileRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mBoxFileRepositoryProvider = mBoxFileRepositoryProvider;
  }

  // Both providers are called on every get. The media repository comes first and the files
  // repository second, matching the constructor order; provider scoping decides whether separate
  // view models share them.
  @Override
  public BoxMediaVM get() {
    return newInstance(mRepositoryProvider.get(), mBoxFileRepositoryProvider.get());
  }

  public static BoxMediaVM_Factory create(Provider<BoxMediaRepositorySource> mRepositoryProvider,
      Provider<BoxFilesRepositorySource> mBoxFileRepositoryProvider) {
    return new BoxMediaVM_Factory(mRepositoryProvider, mBoxFileRepositoryProvider);
  }

  // Accepts repositories that are already resolved, so the providers are bypassed.
  public static BoxMediaVM newInstance(BoxMediaRepositorySource mRepository,
      BoxFilesRepositorySource mBoxFileRepository) {
    return new BoxMediaVM(mRepository, mBoxFileRepository);
  }
}
