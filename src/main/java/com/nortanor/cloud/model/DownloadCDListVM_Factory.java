/*
 * Builds DownloadCDListVM objects for Dagger from a provider of DownloadCDListRepositorySource.
 * The static create wraps the provider, and both get and newInstance finish by calling the view
 * model's constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.DownloadCDListRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadCDListVM_Factory implements Factory<DownloadCDListVM> {
  private final Provider<DownloadCDListRepositorySource> mRepositoryProvider;

  public DownloadCDListVM_Factory(Provider<DownloadCDListRepositorySource> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public DownloadCDListVM get() {
    // Every get queries the provider again and constructs a new view model; this factory holds no
    // instance of its own.
    return newInstance(mRepositoryProvider.get());
  }

  public static DownloadCDListVM_Factory create(
      Provider<DownloadCDListRepositorySource> mRepositoryProvider) {
    return new DownloadCDListVM_Factory(mRepositoryProvider);
  }

  public static DownloadCDListVM newInstance(DownloadCDListRepositorySource mRepository) {
    return new DownloadCDListVM(mRepository);
  }
}
