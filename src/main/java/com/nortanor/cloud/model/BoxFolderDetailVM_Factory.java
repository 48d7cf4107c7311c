/*
 * Builds BoxFolderDetailVM for Dagger from two providers: one for BoxFolderDetailRepositorySource
 * and one for BoxFilesRepositorySource. get resolves both and hands them to the constructor
 * through newInstance. create only wraps the providers and does no work until get runs.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.BoxFilesRepositorySource;
import com.nortanor.cloud.data.repository.BoxFolderDetailRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BoxFolderDetailVM_Factory implements Factory<BoxFolderDetailVM> {
  private final Provider<BoxFolderDetailRepositorySource> mRepositoryProvider;

  private final Provider<BoxFilesRepositorySource> mBoxFileRepositoryProvider;

  // Stores the providers without calling them, so building this factory does not yet create any
  // repository.
  public BoxFolderDetailVM_Factory(
      Provider<BoxFolderDetailRepositorySource> mRepositoryProvider,
      Provider<BoxFilesRepositorySource> mBoxFileRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mBoxFileRepositoryProvider = mBoxFileRepositoryProvider;
  }

  // Both providers are called on every get. The detail repository is fetched first and the files
  // repository second, and they are passed to the constructor in that order; scoping of each
  // provider decides whether instances are shared.
  @Override
  public BoxFolderDetailVM get() {
    return newInstance(mRepositoryProvider.get(), mBoxFileRepositoryProvider.get());
  }

  public static BoxFolderDetailVM_Factory create(
      Provider<BoxFolderDetailRepositorySource> mRepositoryProvider,
      Provider<BoxFilesRepositorySource> mBoxFileRepositoryProvider) {
    return new BoxFolderDetailVM_Factory(mRepositoryProvider, mBoxFileRepositoryProvider);
  }

  // Accepts repositories that are already resolved, so the providers are bypassed.
  public static BoxFolderDetailVM newInstance(BoxFolderDetailRepositorySource mRepository,
      BoxFilesRepositorySource mBoxFileRepository) {
    return new BoxFolderDetailVM(mRepository, mBoxFileRepository);
  }
}
