/*
 * Creates WalletTransactionRepository objects for Dagger by passing the CloudRemoteSource from its
 * provider to the repository's constructor, building a new repository on every get.
 */
package com.nortanor.cloud.data.repository.web3;

import com.nortanor.cloud.data.remote.CloudRemoteSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletTransactionRepository_Factory implements Factory<WalletTransactionRepository> {
  /**
   * Kept as a provider rather than resolved at construction, so the source is requested lazily,
   * once per get call.
   */
  private final Provider<CloudRemoteSource> cloudRemoteProvider;

  public WalletTransactionRepository_Factory(Provider<CloudRemoteSource> cloudRemoteProvider) {
    this.cloudRemoteProvider = cloudRemoteProvider;
  }

  @Override
  public WalletTransactionRepository get() {
    return newInstance(cloudRemoteProvider.get());
  }

  public static WalletTransactionRepository_Factory create(
      Provider<CloudRemoteSource> cloudRemoteProvider) {
    return new WalletTransactionRepository_Factory(cloudRemoteProvider);
  }

  public static WalletTransactionRepository newInstance(CloudRemoteSource cloudRemote) {
    return new WalletTransactionRepository(cloudRemote);
  }
}
