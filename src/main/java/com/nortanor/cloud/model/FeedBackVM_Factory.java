/*
 * Creates FeedBackVM objects for Dagger from a stored provider of FeedBackRepositorySource.
 * create() wraps a provider in a factory, and get() resolves that provider and hands the
 * repository to newInstance.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.FeedBackRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedBackVM_Factory implements Factory<FeedBackVM> {
  private final Provider<FeedBackRepositorySource> mRepositoryProvider;

  public FeedBackVM_Factory(Provider<FeedBackRepositorySource> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public FeedBackVM get() {
    // The repository is fetched from the provider on each call, and each call constructs a fresh
    // view model.
    return newInstance(mRepositoryProvider.get());
  }

  public static FeedBackVM_Factory create(
      Provider<FeedBackRepositorySource> mRepositoryProvider) {
    return new FeedBackVM_Factory(mRepositoryProvider);
  }

  public static FeedBackVM newInstance(FeedBackRepositorySource mRepository) {
    return new FeedBackVM(mRepository);
  }
}
