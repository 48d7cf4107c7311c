/*
 * Builds RemarkSetVM objects for injection, taking the repository from the provider held in its
 * one field.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.RemarkSetRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemarkSetVM_Factory implements Factory<RemarkSetVM> {
  private final Provider<RemarkSetRepositorySource> mRepositoryProvider;

  public RemarkSetVM_Factory(Provider<RemarkSetRepositorySource> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public RemarkSetVM get() {
    // Each get() asks the provider again and constructs a new view model.
    return newInstance(mRepositoryProvider.get());
  }

  public static RemarkSetVM_Factory create(
      Provider<RemarkSetRepositorySource> mRepositoryProvider) {
    return new RemarkSetVM_Factory(mRepositoryProvider);
  }

  /**
   * Used by get(), and callable directly when a repository is already in hand.
   */
  public static RemarkSetVM newInstance(RemarkSetRepositorySource mRepository) {
    return new RemarkSetVM(mRepository);
  }
}
