/*
 * Builds AccountManagerVM instances by constructor injection: get pulls one
 * AccountManagerRepositorySource and one MyBoxRepositorySource from their providers and passes
 * them, in that order, to the constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.AccountManagerRepositorySource;
import com.nortanor.cloud.data.repository.MyBoxRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountManagerVM_Factory implements Factory<AccountManagerVM> {
  private final Provider<AccountManagerRepositorySource> mRepositoryProvider;

  private final Provider<MyBoxRepositorySource> mMyBoxRepositoryProvider;

  public AccountManagerVM_Factory(Provider<AccountManagerRepositorySource> mRepositoryProvider,
      Provider<MyBoxRepositorySource> mMyBoxRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mMyBoxRepositoryProvider = mMyBoxRepositoryProvider;
  }

  @Override
  public AccountManagerVM get() {
    // Both providers are queried on every call, so each view model gets whatever those bindings
    // yield at that moment.
    return newInstance(mRepositoryProvider.get(), mMyBoxRepositoryProvider.get());
  }

  public static AccountManagerVM_Factory create(
      Provider<AccountManagerRepositorySource> mRepositoryProvider,
      Provider<MyBoxRepositorySource> mMyBoxRepositoryProvider) {
    return new AccountManagerVM_Factory(mRepositoryProvider, mMyBoxRepositoryProvider);
  }

  /**
   * Lets code build the view model from values already in hand, skipping providers; argument order
   * must match the constructor.
   */
  public static AccountManagerVM newInstance(AccountManagerRepositorySource mRepository,
      MyBoxRepositorySource mMyBoxRepository) {
    return new AccountManagerVM(mRepository, mMyBoxRepository);
  }
}
