/*
 * Creates MyBoxVM instances. get asks the stored provider for a MyBoxRepositorySource and passes
 * it to newInstance, which calls the constructor. create and the constructor just keep the
 * provider, so the repository is looked up anew on each get.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.MyBoxRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyBoxVM_Factory implements Factory<MyBoxVM> {
  private final Provider<MyBoxRepositorySource> mRepositoryProvider;

  public MyBoxVM_Factory(Provider<MyBoxRepositorySource> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public MyBoxVM get() {
    return newInstance(mRepositoryProvider.get());
  }

  public static MyBoxVM_Factory create(Provider<MyBoxRepositorySource> mRepositoryProvider) {
    return new MyBoxVM_Factory(mRepositoryProvider);
  }

  public static MyBoxVM newInstance(MyBoxRepositorySource mRepository) {
    return new MyBoxVM(mRepository);
  }
}
