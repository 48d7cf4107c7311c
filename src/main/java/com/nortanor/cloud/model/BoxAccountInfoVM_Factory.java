/*
 * Builds BoxAccountInfoVM by handing a BoxAccountInfoRepositorySource, fetched from its provider
 * on each get call, to the view model constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.BoxAccountInfoRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoxAccountInfoVM_Factory implements Factory<BoxAccountInfoVM> {
  private final Provider<BoxAccountInfoRepositorySource> mRepositoryProvider;

  public BoxAccountInfoVM_Factory(
      Provider<BoxAccountInfoRepositorySource> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public BoxAccountInfoVM get() {
    return newInstance(mRepositoryProvider.get());
  }

  public static BoxAccountInfoVM_Factory create(
      Provider<BoxAccountInfoRepositorySource> mRepositoryProvider) {
    return new BoxAccountInfoVM_Factory(mRepositoryProvider);
  }

  /**
   * Builds without a provider from a repository already in hand; get uses this same path.
   */
  public static BoxAccountInfoVM newInstance(BoxAccountInfoRepositorySource mRepository) {
    return new BoxAccountInfoVM(mRepository);
  }
}
