/*
 * Builds SearchVM objects for injection from a search repository provider and a box files
 * repository provider. It resolves both on every get() call and passes them to newInstance.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.BoxFilesRepositorySource;
import com.nortanor.cloud.data.repository.SearchRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchVM_Factory implements Factory<SearchVM> {
  private final Provider<SearchRepositorySource> mRepositoryProvider;

  private final Provider<BoxFilesRepositorySource> mBoxFileRepositoryProvider;

  public SearchVM_Factory(Provider<SearchRepositorySource> mRepositoryProvider,
      Provider<BoxFilesRepositorySource> mBoxFileRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mBoxFileRepositoryProvider = mBoxFileRepositoryProvider;
  }

  @Override
  public SearchVM get() {
    // The search repository comes first and the box files repository second, as the constructor
    // expects; because their types differ, swapping them would fail to compile.
    return newInstance(mRepositoryProvider.get(), mBoxFileRepositoryProvider.get());
  }

  /**
   * Wraps the two providers without resolving them; nothing is fetched until get() runs.
   */
  public static SearchVM_Factory create(Provider<SearchRepositorySource> mRepositoryProvider,
      Provider<BoxFilesRepositorySource> mBoxFileRepositoryProvider) {
    return new SearchVM_Factory(mRepositoryProvider, mBoxFileRepositoryProvider);
  }

  public static SearchVM newInstance(SearchRepositorySource mRepository,
      BoxFilesRepositorySource mBoxFileRepository) {
    return new SearchVM(mRepository, mBoxFileRepository);
  }
}
