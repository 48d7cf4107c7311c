/*
 * Creates MyShareListVM instances for injection. get obtains a MyShareListRepositorySource from
 * the stored provider and passes it to newInstance, which runs the constructor. create and the
 * constructor store only the provider, so nothing is resolved before get is called.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.MyShareListRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyShareListVM_Factory implements Factory<MyShareListVM> {
  private final Provider<MyShareListRepositorySource> mRepositoryProvider;

  public MyShareListVM_Factory(Provider<MyShareListRepositorySource> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public MyShareListVM get() {
    return newInstance(mRepositoryProvider.get());
  }

  public static MyShareListVM_Factory create(
      Provider<MyShareListRepositorySource> mRepositoryProvider) {
    return new MyShareListVM_Factory(mRepositoryProvider);
  }

  public static MyShareListVM newInstance(MyShareListRepositorySource mRepository) {
    return new MyShareListVM(mRepository);
  }
}
