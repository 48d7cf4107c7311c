/*
 * Builds MirrorMediaVM objects for dependency injection. get takes a value from the stored
 * repository provider and passes it to newInstance, which calls the view model's constructor.
 * create and the public constructor only store the provider, so no repository is obtained until
 * get runs.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.BoxMediaRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MirrorMediaVM_Factory implements Factory<MirrorMediaVM> {
  private final Provider<BoxMediaRepositorySource> mRepositoryProvider;

  public MirrorMediaVM_Factory(Provider<BoxMediaRepositorySource> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public MirrorMediaVM get() {
    return newInstance(mRepositoryProvider.get());
  }

  public static MirrorMediaVM_Factory create(
      Provider<BoxMediaRepositorySource> mRepositoryProvider) {
    return new MirrorMediaVM_Factory(mRepositoryProvider);
  }

  public static MirrorMediaVM newInstance(BoxMediaRepositorySource mRepository) {
    return new MirrorMediaVM(mRepository);
  }
}
