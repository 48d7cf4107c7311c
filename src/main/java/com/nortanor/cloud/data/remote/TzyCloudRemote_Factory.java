/*
 * Builds TzyCloudRemote objects for Dagger, each get pulling a TzyCloudService from
 * cloudServiceProvider and constructing a new remote around it.
 */
package com.nortanor.cloud.data.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TzyCloudRemote_Factory implements Factory<TzyCloudRemote> {
  private final Provider<TzyCloudService> cloudServiceProvider;

  public TzyCloudRemote_Factory(Provider<TzyCloudService> cloudServiceProvider) {
    this.cloudServiceProvider = cloudServiceProvider;
  }

  @Override
  public TzyCloudRemote get() {
    return newInstance(cloudServiceProvider.get());
  }

  /**
   * Only wraps the provider; no service is requested until get runs.
   */
  public static TzyCloudRemote_Factory create(Provider<TzyCloudService> cloudServiceProvider) {
    return new TzyCloudRemote_Factory(cloudServiceProvider);
  }

  public static TzyCloudRemote newInstance(TzyCloudService cloudService) {
    return new TzyCloudRemote(cloudService);
  }
}
