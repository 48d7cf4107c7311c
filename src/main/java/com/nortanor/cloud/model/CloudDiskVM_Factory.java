/*
 * Builds CloudDiskVM objects for Dagger from a provider of CloudDiskRepositorySource. create wraps
 * the provider, while get and newInstance both end in a call to the view model's constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.CloudDiskRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudDiskVM_Factory implements Factory<CloudDiskVM> {
  private final Provider<CloudDiskRepositorySource> mRepositoryProvider;

  public CloudDiskVM_Factory(Provider<CloudDiskRepositorySource> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public CloudDiskVM get() {
    // Each call asks the provider again and returns a new view model, so this factory keeps no
    // instance.
    return newInstance(mRepositoryProvider.get());
  }

  public static CloudDiskVM_Factory create(
      Provider<CloudDiskRepositorySource> mRepositoryProvider) {
    return new CloudDiskVM_Factory(mRepositoryProvider);
  }

  public static CloudDiskVM newInstance(CloudDiskRepositorySource mRepository) {
    return new CloudDiskVM(mRepository);
  }
}
