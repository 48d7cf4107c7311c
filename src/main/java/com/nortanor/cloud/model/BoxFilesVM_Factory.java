/*
 * Builds BoxFilesVM for Dagger by taking a BoxFilesRepositorySource and an NCSRemoteSource from
 * their providers and passing both to the constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.BoxFilesRepositorySource;
import com.nortanor.nextcloud.data.remote.NCSRemoteSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BoxFilesVM_Factory implements Factory<BoxFilesVM> {
  private final Provider<BoxFilesRepositorySource> mRepositoryProvider;

  private final Provider<NCSRemoteSource> ncsRemoteProvider;

  public BoxFilesVM_Factory(Provider<BoxFilesRepositorySource> mRepositoryProvider,
      Provider<NCSRemoteSource> ncsRemoteProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.ncsRemoteProvider = ncsRemoteProvider;
  }

  // Each get calls both providers again, so whether a new view model shares its dependencies with
  // earlier ones depends on how those providers are scoped.
  @Override
  public BoxFilesVM get() {
    return newInstance(mRepositoryProvider.get(), ncsRemoteProvider.get());
  }

  // Only stores the providers; neither is called until get runs.
  public static BoxFilesVM_Factory create(
      Provider<BoxFilesRepositorySource> mRepositoryProvider,
      Provider<NCSRemoteSource> ncsRemoteProvider) {
    return new BoxFilesVM_Factory(mRepositoryProvider, ncsRemoteProvider);
  }

  // Takes dependencies that are already resolved, so the providers are skipped entirely.
  public static BoxFilesVM newInstance(BoxFilesRepositorySource mRepository,
      NCSRemoteSource ncsRemote) {
    return new BoxFilesVM(mRepository, ncsRemote);
  }
}
