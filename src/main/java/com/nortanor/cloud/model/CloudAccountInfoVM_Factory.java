/*
 * Builds CloudAccountInfoVM for Dagger by resolving a CloudAccountInfoRepositorySource from its
 * provider on each get and passing it to the constructor. create only wraps the provider.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.CloudAccountInfoRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CloudAccountInfoVM_Factory implements Factory<CloudAccountInfoVM> {
  private final Provider<CloudAccountInfoRepositorySource> mRepositoryProvider;

  public CloudAccountInfoVM_Factory(
      Provider<CloudAccountInfoRepositorySource> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  // Calls the provider on every get, so whether view models share one repository depends on the
  // provider's scope.
  @Override
  public CloudAccountInfoVM get() {
    return newInstance(mRepositoryProvider.get());
  }

  public static CloudAccountInfoVM_Factory create(
      Provider<CloudAccountInfoRepositorySource> mRepositoryProvider) {
    return new CloudAccountInfoVM_Factory(mRepositoryProvider);
  }

  // Takes an already resolved repository and bypasses the provider.
  public static CloudAccountInfoVM newInstance(CloudAccountInfoRepositorySource mRepository) {
    return new CloudAccountInfoVM(mRepository);
  }
}
