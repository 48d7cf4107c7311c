/*
 * Supplies WalletRepository objects to Dagger, each constructed with the CloudRemoteSource that
 * the stored provider returns.
 */
package com.nortanor.cloud.data.repository.web3;

import com.nortanor.cloud.data.remote.CloudRemoteSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletRepository_Factory implements Factory<WalletRepository> {
  private final Provider<CloudRemoteSource> cloudRemoteProvider;

  public WalletRepository_Factory(Provider<CloudRemoteSource> cloudRemoteProvider) {
    this.cloudRemoteProvider = cloudRemoteProvider;
  }

  @Override
  public WalletRepository get() {
    // newInstance can also be called directly with a ready CloudRemoteSource, and get routes
    // through it so both paths construct the repository the same way.
    return newInstance(cloudRemoteProvider.get());
  }

  public static WalletRepository_Factory create(Provider<CloudRemoteSource> cloudRemoteProvider) {
    return new WalletRepository_Factory(cloudRemoteProvider);
  }

  public static WalletRepository newInstance(CloudRemoteSource cloudRemote) {
    return new WalletRepository(cloudRemote);
  }
}
