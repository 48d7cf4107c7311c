/*
 * Creates CloudDiskRepository objects for Dagger; they need a CloudChainService, a
 * CloudDiskRemoteSource, a CloudRemoteSource and a CloudDiskP2PRemoteSource. The factory keeps one
 * provider per dependency and touches none of them until get, which pulls all four and hands them
 * to the static newInstance. Callers that already hold the four objects can call newInstance
 * directly and skip the providers.
 */
package com.nortanor.cloud.data.repository;

import com.nortanor.cloud.data.remote.CloudChainService;
import com.nortanor.cloud.data.remote.CloudDiskP2PRemoteSource;
import com.nortanor.cloud.data.remote.CloudDiskRemoteSource;
import com.nortanor.cloud.data.remote.CloudRemoteSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudDiskRepository_Factory implements Factory<CloudDiskRepository> {
  private final Provider<CloudChainService> cloudChainServiceProvider;

  private final Provider<CloudDiskRemoteSource> cloudDiskRemoteProvider;

  private final Provider<CloudRemoteSource> cloudRemoteProvider;

  private final Provider<CloudDiskP2PRemoteSource> cloudDiskP2PRemoteProvider;

  public CloudDiskRepository_Factory(Provider<CloudChainService> cloudChainServiceProvider,
      Provider<CloudDiskRemoteSource> cloudDiskRemoteProvider,
      Provider<CloudRemoteSource> cloudRemoteProvider,
      Provider<CloudDiskP2PRemoteSource> cloudDiskP2PRemoteProvider) {
    this.cloudChainServiceProvider = cloudChainServiceProvider;
    this.cloudDiskRemoteProvider = cloudDiskRemoteProvider;
    this.cloudRemoteProvider = cloudRemoteProvider;
    this.cloudDiskP2PRemoteProvider = cloudDiskP2PRemoteProvider;
  }

  @Override
  public CloudDiskRepository get() {
    return newInstance(cloudChainServiceProvider.get(), cloudDiskRemoteProvider.get(), cloudRemoteProvider.get(), cloudDiskP2PRemoteProvider.get());
  }

  /**
   * Only wraps the providers in a new factory; no shared factory instance is kept here.
   */
  public static CloudDiskRepository_Factory create(
      Provider<CloudChainService> cloudChainServiceProvider,
      Provider<CloudDiskRemoteSource> cloudDiskRemoteProvider,
      Provider<CloudRemoteSource> cloudRemoteProvider,
      Provider<CloudDiskP2PRemoteSource> cloudDiskP2PRemoteProvider) {
    return new CloudDiskRepository_Factory(cloudChainServiceProvider, cloudDiskRemoteProvider, cloudRemoteProvider, cloudDiskP2PRemoteProvider);
  }

  /**
   * Arguments reach the constructor in the order chain service, disk remote, cloud remote, P2P
   * remote, so the parameter lists of create, the constructor and this method must change
   * together.
   */
  public static CloudDiskRepository newInstance(CloudChainService cloudChainService,
      CloudDiskRemoteSource cloudDiskRemote, CloudRemoteSource cloudRemote,
      CloudDiskP2PRemoteSource cloudDiskP2PRemote) {
    return new CloudDiskRepository(cloudChainService, cloudDiskRemote, cloudRemote, cloudDiskP2PRemote);
  }
}
