/*
 * Builds CDFolderRepository objects for Dagger from four collaborators: a CloudChainService, a
 * CloudDiskRemoteSource, a CloudRemoteSource and a CloudDiskP2PRemoteSource. Each is held as a
 * provider and resolved only when get runs, so constructing the factory asks for nothing. get
 * resolves all four and forwards them to newInstance, which calls the constructor in the same
 * order.
 */
package com.nortanor.cloud.data.repository;

import com.nortanor.cloud.data.remote.CloudChainService;
import com.nortanor.cloud.data.remote.CloudDiskP2PRemoteSource;
import com.nortanor.cloud.data.remote.CloudDiskRemoteSource;
import com.nortanor.cloud.data.remote.CloudRemoteSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CDFolderRepository_Factory implements Factory<CDFolderRepository> {
  private final Provider<CloudChainService> cloudChainServiceProvider;

  private final Provider<CloudDiskRemoteSource> cloudDiskRemoteProvider;

  private final Provider<CloudRemoteSource> cloudRemoteProvider;

  private final Provider<CloudDiskP2PRemoteSource> cloudDiskP2PRemoteProvider;

  /**
   * Stores the four providers without calling them; the parameter order matches create and the
   * repository constructor.
   */
  public CDFolderRepository_Factory(Provider<CloudChainService> cloudChainServiceProvider,
      Provider<CloudDiskRemoteSource> cloudDiskRemoteProvider,
      Provider<CloudRemoteSource> cloudRemoteProvider,
      Provider<CloudDiskP2PRemoteSource> cloudDiskP2PRemoteProvider) {
    this.cloudChainServiceProvider = cloudChainServiceProvider;
    this.cloudDiskRemoteProvider = cloudDiskRemoteProvider;
    this.cloudRemoteProvider = cloudRemoteProvider;
    this.cloudDiskP2PRemoteProvider = cloudDiskP2PRemoteProvider;
  }

  @Override
  public CDFolderRepository get() {
    // Java evaluates these arguments left to right, so the chain service provider is resolved
    // first and the P2P one last; a new repository is built on every call.
    return newInstance(cloudChainServiceProvider.get(), cloudDiskRemoteProvider.get(), cloudRemoteProvider.get(), cloudDiskP2PRemoteProvider.get());
  }

  public static CDFolderRepository_Factory create(
      Provider<CloudChainService> cloudChainServiceProvider,
      Provider<CloudDiskRemoteSource> cloudDiskRemoteProvider,
      Provider<CloudRemoteSource> cloudRemoteProvider,
      Provider<CloudDiskP2PRemoteSource> cloudDiskP2PRemoteProvider) {
    return new CDFolderRepository_Factory(cloudChainServiceProvider, cloudDiskRemoteProvider, cloudRemoteProvider, cloudDiskP2PRemoteProvider);
  }

  public static CDFolderRepository newInstance(CloudChainService cloudChainService,
      CloudDiskRemoteSource cloudDiskRemote, CloudRemoteSource cloudRemote,
      CloudDiskP2PRemoteSource cloudDiskP2PRemote) {
    return new CDFolderRepository(cloudChainService, cloudDiskRemote, cloudRemote, cloudDiskP2PRemote);
  }
}
