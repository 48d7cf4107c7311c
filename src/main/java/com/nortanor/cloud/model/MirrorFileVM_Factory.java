/*
 * Creates MirrorFileVM objects for Dagger. The factory keeps a provider of
 * BoxFilesRepositorySource, and get() resolves it and passes the repository to newInstance, which
 * calls the MirrorFileVM constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.BoxFilesRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MirrorFileVM_Factory implements Factory<MirrorFileVM> {
  private final Provider<BoxFilesRepositorySource> mRepositoryProvider;

  public MirrorFileVM_Factory(Provider<BoxFilesRepositorySource> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public MirrorFileVM get() {
    // A new MirrorFileVM is built on every call, using whatever the provider currently returns.
    return newInstance(mRepositoryProvider.get());
  }

  public static MirrorFileVM_Factory create(
      Provider<BoxFilesRepositorySource> mRepositoryProvider) {
    return new MirrorFileVM_Factory(mRepositoryProvider);
  }

  public static MirrorFileVM newInstance(BoxFilesRepositorySource mRepository) {
    return new MirrorFileVM(mRepository);
  }
}
