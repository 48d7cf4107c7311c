/*
 * Creates LockVM objects for Dagger from two stored providers, one for LockRepositorySource and
 * one for MainTabRepositorySource. create() wraps the providers in a factory, and get() resolves
 * both and passes them to newInstance, which calls the LockVM constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.LockRepositorySource;
import com.nortanor.cloud.data.repository.MainTabRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockVM_Factory implements Factory<LockVM> {
  private final Provider<LockRepositorySource> mRepositoryProvider;

  private final Provider<MainTabRepositorySource> mMainTabRepositoryProvider;

  public LockVM_Factory(Provider<LockRepositorySource> mRepositoryProvider,
      Provider<MainTabRepositorySource> mMainTabRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mMainTabRepositoryProvider = mMainTabRepositoryProvider;
  }

  @Override
  public LockVM get() {
    // Java evaluates arguments left to right, so the lock repository is resolved before the
    // main-tab repository. Both are passed positionally in the order the LockVM constructor
    // declares them.
    return newInstance(mRepositoryProvider.get(), mMainTabRepositoryProvider.get());
  }

  public static LockVM_Factory create(Provider<LockRepositorySource> mRepositoryProvider,
      Provider<MainTabRepositorySource> mMainTabRepositoryProvider) {
    return new LockVM_Factory(mRepositoryProvider, mMainTabRepositoryProvider);
  }

  /**
   * Takes already-resolved repositories, so a LockVM can be built without providers.
   */
  public static LockVM newInstance(LockRepositorySource mRepository,
      MainTabRepositorySource mMainTabRepository) {
    return new LockVM(mRepository, mMainTabRepository);
  }
}
