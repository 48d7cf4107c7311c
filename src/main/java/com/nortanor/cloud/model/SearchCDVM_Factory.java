/*
 * Builds SearchCDVM objects for injection from two providers, one for the search repository and
 * one for the cloud-disk repository. get() resolves both and hands them to newInstance, which
 * calls the constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.CloudDiskRepositorySource;
import com.nortanor.cloud.data.repository.SearchCDRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchCDVM_Factory implements Factory<SearchCDVM> {
  private final Provider<SearchCDRepositorySource> mRepositoryProvider;

  private final Provider<CloudDiskRepositorySource> mCDRepositoryProvider;

  public SearchCDVM_Factory(Provider<SearchCDRepositorySource> mRepositoryProvider,
      Provider<CloudDiskRepositorySource> mCDRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mCDRepositoryProvider = mCDRepositoryProvider;
  }

  @Override
  public SearchCDVM get() {
    // Order matters: the search repository goes first and the cloud-disk repository second,
    // matching the constructor. The two have different types, so a swap would not compile.
    return newInstance(mRepositoryProvider.get(), mCDRepositoryProvider.get());
  }

  public static SearchCDVM_Factory create(
      Provider<SearchCDRepositorySource> mRepositoryProvider,
      Provider<CloudDiskRepositorySource> mCDRepositoryProvider) {
    return new SearchCDVM_Factory(mRepositoryProvider, mCDRepositoryProvider);
  }

  public static SearchCDVM newInstance(SearchCDRepositorySource mRepository,
      CloudDiskRepositorySource mCDRepository) {
    return new SearchCDVM(mRepository, mCDRepository);
  }
}
