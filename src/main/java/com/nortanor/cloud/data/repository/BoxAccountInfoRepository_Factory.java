/*
 * Builds BoxAccountInfoRepository objects for Dagger by constructor injection of a
 * CloudRemoteSource.
 */
package com.nortanor.cloud.data.repository;

import com.nortanor.cloud.data.remote.CloudRemoteSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoxAccountInfoRepository_Factory implements Factory<BoxAccountInfoRepository> {
  private final Provider<CloudRemoteSource> cloudRemoteProvider;

  public BoxAccountInfoRepository_Factory(Provider<CloudRemoteSource> cloudRemoteProvider) {
    this.cloudRemoteProvider = cloudRemoteProvider;
  }

  @Override
  public BoxAccountInfoRepository get() {
    return newInstance(cloudRemoteProvider.get());
  }

  /**
   * Stores the provider without calling it, so building the factory does not yet require a remote
   * source to exist.
   */
  public static BoxAccountInfoRepository_Factory create(
      Provider<CloudRemoteSource> cloudRemoteProvider) {
    return new BoxAccountInfoRepository_Factory(cloudRemoteProvider);
  }

  /**
   * Static entry point for callers that already hold a CloudRemoteSource; get delegates here.
   */
  public static BoxAccountInfoRepository newInstance(CloudRemoteSource cloudRemote) {
    return new BoxAccountInfoRepository(cloudRemote);
  }
}
