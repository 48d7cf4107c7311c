/*
 * Turns a CloudRemoteSource provider into EarningsWalletRepository instances for Dagger: the
 * factory keeps the provider, and create wraps it in a new factory each time it is called.
 */
package com.nortanor.cloud.data.repository.web3;

import com.nortanor.cloud.data.remote.CloudRemoteSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EarningsWalletRepository_Factory implements Factory<EarningsWalletRepository> {
  private final Provider<CloudRemoteSource> cloudRemoteProvider;

  public EarningsWalletRepository_Factory(Provider<CloudRemoteSource> cloudRemoteProvider) {
    this.cloudRemoteProvider = cloudRemoteProvider;
  }

  @Override
  public EarningsWalletRepository get() {
    // The dependency is resolved at each get, not when the factory is constructed, so an unscoped
    // provider can give each repository its own source.
    return newInstance(cloudRemoteProvider.get());
  }

  public static EarningsWalletRepository_Factory create(
      Provider<CloudRemoteSource> cloudRemoteProvider) {
    return new EarningsWalletRepository_Factory(cloudRemoteProvider);
  }

  public static EarningsWalletRepository newInstance(CloudRemoteSource cloudRemote) {
    return new EarningsWalletRepository(cloudRemote);
  }
}
