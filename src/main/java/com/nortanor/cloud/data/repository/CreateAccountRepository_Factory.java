/*
 * Builds CreateAccountRepository objects for Dagger from an AccountManagerRepositorySource and an
 * NCSRemoteSource, both held as providers and resolved on each get.
 */
package com.nortanor.cloud.data.repository;

import com.nortanor.nextcloud.data.remote.NCSRemoteSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateAccountRepository_Factory implements Factory<CreateAccountRepository> {
  /**
   * Typed as AccountManagerRepositorySource, so the object used is whatever the graph binds to
   * that type.
   */
  private final Provider<AccountManagerRepositorySource> accountRepositorySourceProvider;

  private final Provider<NCSRemoteSource> ncsRemoteProvider;

  public CreateAccountRepository_Factory(
      Provider<AccountManagerRepositorySource> accountRepositorySourceProvider,
      Provider<NCSRemoteSource> ncsRemoteProvider) {
    this.accountRepositorySourceProvider = accountRepositorySourceProvider;
    this.ncsRemoteProvider = ncsRemoteProvider;
  }

  @Override
  public CreateAccountRepository get() {
    // The account source is requested before the NCS remote, matching the constructor's parameter
    // order; each call constructs a new repository.
    return newInstance(accountRepositorySourceProvider.get(), ncsRemoteProvider.get());
  }

  public static CreateAccountRepository_Factory create(
      Provider<AccountManagerRepositorySource> accountRepositorySourceProvider,
      Provider<NCSRemoteSource> ncsRemoteProvider) {
    return new CreateAccountRepository_Factory(accountRepositorySourceProvider, ncsRemoteProvider);
  }

  public static CreateAccountRepository newInstance(
      AccountManagerRepositorySource accountRepositorySource, NCSRemoteSource ncsRemote) {
    return new CreateAccountRepository(accountRepositorySource, ncsRemote);
  }
}
