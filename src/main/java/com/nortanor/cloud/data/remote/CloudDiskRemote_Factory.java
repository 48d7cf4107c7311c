/*
 * Builds CloudDiskRemote objects for Dagger by passing the constructor a CloudDiskService taken
 * from the stored provider.
 */
package com.nortanor.cloud.data.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudDiskRemote_Factory implements Factory<CloudDiskRemote> {
  private final Provider<CloudDiskService> cloudDiskServiceProvider;

  public CloudDiskRemote_Factory(Provider<CloudDiskService> cloudDiskServiceProvider) {
    this.cloudDiskServiceProvider = cloudDiskServiceProvider;
  }

  @Override
  public CloudDiskRemote get() {
    // The provider is asked for a service on each get, so whether instances share one service
    // depends on that provider's scope.
    return newInstance(cloudDiskServiceProvider.get());
  }

  public static CloudDiskRemote_Factory create(
      Provider<CloudDiskService> cloudDiskServiceProvider) {
    return new CloudDiskRemote_Factory(cloudDiskServiceProvider);
  }

  public static CloudDiskRemote newInstance(CloudDiskService cloudDiskService) {
    return new CloudDiskRemote(cloudDiskService);
  }
}
