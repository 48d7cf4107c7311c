/*
 * Produces a new UploadListVM on each get(), passing it one UploadListRepositorySource and one
 * PersonalRepositorySource taken from the stored providers. create() keeps the providers, and
 * newInstance() builds straight from repository objects.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.PersonalRepositorySource;
import com.nortanor.cloud.data.repository.UploadListRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadListVM_Factory implements Factory<UploadListVM> {
  private final Provider<UploadListRepositorySource> mRepositoryProvider;

  private final Provider<PersonalRepositorySource> mPersonalRepositoryProvider;

  /**
   * The providers are stored, not resolved, so no repository is obtained until get() runs.
   */
  public UploadListVM_Factory(Provider<UploadListRepositorySource> mRepositoryProvider,
      Provider<PersonalRepositorySource> mPersonalRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mPersonalRepositoryProvider = mPersonalRepositoryProvider;
  }

  @Override
  public UploadListVM get() {
    // Each call asks both providers again, the upload list one first. Whether two view models
    // share a repository is decided by the providers' scope, not here.
    return newInstance(mRepositoryProvider.get(), mPersonalRepositoryProvider.get());
  }

  public static UploadListVM_Factory create(
      Provider<UploadListRepositorySource> mRepositoryProvider,
      Provider<PersonalRepositorySource> mPersonalRepositoryProvider) {
    return new UploadListVM_Factory(mRepositoryProvider, mPersonalRepositoryProvider);
  }

  public static UploadListVM newInstance(UploadListRepositorySource mRepository,
      PersonalRepositorySource mPersonalRepository) {
    return new UploadListVM(mRepository, mPersonalRepository);
  }
}
