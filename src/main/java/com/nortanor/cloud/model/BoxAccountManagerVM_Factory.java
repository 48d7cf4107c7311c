/*
 * Builds BoxAccountManagerVM by constructor injection from four sources: a
 * CreateAccountRepositorySource, an AccountManagerRepositorySource, a MyBoxRepositorySource and a
 * CloudRemoteSource. get asks each provider once per call and passes the results straight to
 * newInstance, which calls the constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.remote.CloudRemoteSource;
import com.nortanor.cloud.data.repository.AccountManagerRepositorySource;
import com.nortanor.cloud.data.repository.CreateAccountRepositorySource;
import com.nortanor.cloud.data.repository.MyBoxRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoxAccountManagerVM_Factory implements Factory<BoxAccountManagerVM> {
  private final Provider<CreateAccountRepositorySource> mRepositoryProvider;

  private final Provider<AccountManagerRepositorySource> mAccountRepositoryProvider;

  private final Provider<MyBoxRepositorySource> mMyBoxRepositoryProvider;

  private final Provider<CloudRemoteSource> cloudRemoteProvider;

  public BoxAccountManagerVM_Factory(
      Provider<CreateAccountRepositorySource> mRepositoryProvider,
      Provider<AccountManagerRepositorySource> mAccountRepositoryProvider,
      Provider<MyBoxRepositorySource> mMyBoxRepositoryProvider,
      Provider<CloudRemoteSource> cloudRemoteProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mAccountRepositoryProvider = mAccountRepositoryProvider;
    this.mMyBoxRepositoryProvider = mMyBoxRepositoryProvider;
    this.cloudRemoteProvider = cloudRemoteProvider;
  }

  @Override
  public BoxAccountManagerVM get() {
    // Providers are queried left to right in constructor parameter order, so any provider with
    // side effects runs in that order; this factory caches nothing, so every call repeats all four
    // lookups.
    return newInstance(mRepositoryProvider.get(), mAccountRepositoryProvider.get(), mMyBoxRepositoryProvider.get(), cloudRemoteProvider.get());
  }

  public static BoxAccountManagerVM_Factory create(
      Provider<CreateAccountRepositorySource> mRepositoryProvider,
      Provider<AccountManagerRepositorySource> mAccountRepositoryProvider,
      Provider<MyBoxRepositorySource> mMyBoxRepositoryProvider,
      Provider<CloudRemoteSource> cloudRemoteProvider) {
    return new BoxAccountManagerVM_Factory(mRepositoryProvider, mAccountRepositoryProvider, mMyBoxRepositoryProvider, cloudRemoteProvider);
  }

  /**
   * Argument order matches the constructor: the create-account repository first, then the account
   * manager repository, the MyBox repository and the remote source; callers with values in hand
   * can skip the providers.
   */
  public static BoxAccountManagerVM newInstance(CreateAccountRepositorySource mRepository,
      AccountManagerRepositorySource mAccountRepository,
      MyBoxRepositorySource mMyBoxRepository, CloudRemoteSource cloudRemote) {
    return new BoxAccountManagerVM(mRepository, mAccountRepository, mMyBoxRepository, cloudRemote);
  }
}
