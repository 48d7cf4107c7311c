/*
 * Builds UploadDownloadRepository objects for Dagger from a stored CloudRemoteSource provider, and
 * create makes a new factory for each provider passed in rather than sharing one.
 */
package com.nortanor.cloud.data.repository.message;

import com.nortanor.cloud.data.remote.CloudRemoteSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadDownloadRepository_Factory implements Factory<UploadDownloadRepository> {
  private final Provider<CloudRemoteSource> cloudRemoteProvider;

  public UploadDownloadRepository_Factory(Provider<CloudRemoteSource> cloudRemoteProvider) {
    this.cloudRemoteProvider = cloudRemoteProvider;
  }

  @Override
  public UploadDownloadRepository get() {
    // Each get builds a new repository and pulls its CloudRemoteSource from the provider at that
    // moment, so any sharing of the source follows the provider's scope.
    return newInstance(cloudRemoteProvider.get());
  }

  public static UploadDownloadRepository_Factory create(
      Provider<CloudRemoteSource> cloudRemoteProvider) {
    return new UploadDownloadRepository_Factory(cloudRemoteProvider);
  }

  public static UploadDownloadRepository newInstance(CloudRemoteSource cloudRemote) {
    return new UploadDownloadRepository(cloudRemote);
  }
}
