/*
 * Creates a fresh UploadCDListVM on every get(), drawing one UploadCDListRepositorySource and one
 * PersonalRepositorySource from the stored providers at call time. create() stores the two
 * providers, and newInstance() skips providers and builds from objects already in hand.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.PersonalRepositorySource;
import com.nortanor.cloud.data.repository.UploadCDListRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadCDListVM_Factory implements Factory<UploadCDListVM> {
  private final Provider<UploadCDListRepositorySource> mRepositoryProvider;

  private final Provider<PersonalRepositorySource> mPersonalRepositoryProvider;

  public UploadCDListVM_Factory(Provider<UploadCDListRepositorySource> mRepositoryProvider,
      Provider<PersonalRepositorySource> mPersonalRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mPersonalRepositoryProvider = mPersonalRepositoryProvider;
  }

  @Override
  public UploadCDListVM get() {
    // Java evaluates arguments left to right, so the upload list repository is fetched before the
    // personal one. Both are fetched anew on each call, and whether instances share them depends
    // on each provider's scope.
    return newInstance(mRepositoryProvider.get(), mPersonalRepositoryProvider.get());
  }

  public static UploadCDListVM_Factory create(
      Provider<UploadCDListRepositorySource> mRepositoryProvider,
      Provider<PersonalRepositorySource> mPersonalRepositoryProvider) {
    return new UploadCDListVM_Factory(mRepositoryProvider, mPersonalRepositoryProvider);
  }

  public static UploadCDListVM newInstance(UploadCDListRepositorySource mRepository,
      PersonalRepositorySource mPersonalRepository) {
    return new UploadCDListVM(mRepository, mPersonalRepository);
  }
}
