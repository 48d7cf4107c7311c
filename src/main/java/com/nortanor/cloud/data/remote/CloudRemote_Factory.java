/*
 * Builds CloudRemote objects for Dagger: get fetches a CloudService from the stored provider and
 * passes it to newInstance, the static path that also serves callers who already hold a service.
 */
package com.nortanor.cloud.data.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudRemote_Factory implements Factory<CloudRemote> {
  private final Provider<CloudService> cloudServiceProvider;

  public CloudRemote_Factory(Provider<CloudService> cloudServiceProvider) {
    this.cloudServiceProvider = cloudServiceProvider;
  }

  @Override
  public CloudRemote get() {
    return newInstance(cloudServiceProvider.get());
  }

  public static CloudRemote_Factory create(Provider<CloudService> cloudServiceProvider) {
    return new CloudRemote_Factory(cloudServiceProvider);
  }

  public static CloudRemote newInstance(CloudService cloudService) {
    return new CloudRemote(cloudService);
  }
}
