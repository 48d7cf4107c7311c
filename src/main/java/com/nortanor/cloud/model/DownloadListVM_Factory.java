/*
 * Builds DownloadListVM objects for Dagger from a provider of DownloadListRepositorySource. create
 * wraps the provider, while get and newInstance both end in a direct call to the view model's
 * constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.DownloadListRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadListVM_Factory implements Factory<DownloadListVM> {
  private final Provider<DownloadListRepositorySource> mRepositoryProvider;

  public DownloadListVM_Factory(Provider<DownloadListRepositorySource> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public DownloadListVM get() {
    // Each call fetches a repository from the provider and returns a new view model; nothing is
    // cached here.
    return newInstance(mRepositoryProvider.get());
  }

  public static DownloadListVM_Factory create(
      Provider<DownloadListRepositorySource> mRepositoryProvider) {
    return new DownloadListVM_Factory(mRepositoryProvider);
  }

  public static DownloadListVM newInstance(DownloadListRepositorySource mRepository) {
    return new DownloadListVM(mRepository);
  }
}
