package com.nortanor.cloud.data.repository;

import com.nortanor.cloud.data.remote.CloudRemoteSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CloudAccountInfoRepository around CloudRemoteSource; the implementation behind that
 * interface comes from the provider's binding.
 */
public final class CloudAccountInfoRepository_Factory implements Factory<CloudAccountInfoRepository> {
  private final Provider<CloudRemoteSource> cloudRemoteProvider;

  public CloudAccountInfoRepository_Factory(Provider<CloudRemoteSource> cloudRemoteProvider) {
    this.cloudRemoteProvider = cloudRemoteProvider;
  }

  @Override
  public CloudAccountInfoRepository get() {
    // A fresh repository is made per get(); no instance is kept here.
    return newInstance(cloudRemoteProvider.get());
  }

  public static CloudAccountInfoRepository_Factory create(
      Provider<CloudRemoteSource> cloudRemoteProvider) {
    return new CloudAccountInfoRepository_Factory(cloudRemoteProvider);
  }

  public static CloudAccountInfoRepository newInstance(CloudRemoteSource cloudRemote) {
    return new CloudAccountInfoRepository(cloudRemote);
  }
}
