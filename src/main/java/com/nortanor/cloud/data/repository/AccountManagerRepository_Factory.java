/*
 * Builds AccountManagerRepository objects for Dagger, each one constructed around a
 * CloudRemoteSource taken from the stored provider.
 */
package com.nortanor.cloud.data.repository;

import com.nortanor.cloud.data.remote.CloudRemoteSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountManagerRepository_Factory implements Factory<AccountManagerRepository> {
  private final Provider<CloudRemoteSource> cloudRemoteProvider;

  public AccountManagerRepository_Factory(Provider<CloudRemoteSource> cloudRemoteProvider) {
    this.cloudRemoteProvider = cloudRemoteProvider;
  }

  @Override
  public AccountManagerRepository get() {
    // A new repository is created on every get; the provider is consulted each time, so sharing of
    // the remote source depends on its scope.
    return newInstance(cloudRemoteProvider.get());
  }

  public static AccountManagerRepository_Factory create(
      Provider<CloudRemoteSource> cloudRemoteProvider) {
    return new AccountManagerRepository_Factory(cloudRemoteProvider);
  }

  public static AccountManagerRepository newInstance(CloudRemoteSource cloudRemote) {
    return new AccountManagerRepository(cloudRemote);
  }
}
