/*
 * Builds BoxAccountDetailVM in two steps: the constructor gets a CreateAccountRepositorySource,
 * then the cloudService field is set from a CloudService provider through
 * BoxAccountDetailVM_MembersInjector.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.remote.CloudService;
import com.nortanor.cloud.data.repository.CreateAccountRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoxAccountDetailVM_Factory implements Factory<BoxAccountDetailVM> {
  private final Provider<CreateAccountRepositorySource> mRepositoryProvider;

  private final Provider<CloudService> cloudServiceProvider;

  public BoxAccountDetailVM_Factory(
      Provider<CreateAccountRepositorySource> mRepositoryProvider,
      Provider<CloudService> cloudServiceProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.cloudServiceProvider = cloudServiceProvider;
  }

  @Override
  public BoxAccountDetailVM get() {
    // Field injection follows construction, so cloudService is not yet injected while the
    // constructor runs and cannot be relied on there.
    BoxAccountDetailVM instance = newInstance(mRepositoryProvider.get());
    BoxAccountDetailVM_MembersInjector.injectCloudService(instance, cloudServiceProvider.get());
    return instance;
  }

  public static BoxAccountDetailVM_Factory create(
      Provider<CreateAccountRepositorySource> mRepositoryProvider,
      Provider<CloudService> cloudServiceProvider) {
    return new BoxAccountDetailVM_Factory(mRepositoryProvider, cloudServiceProvider);
  }

  /**
   * Returns an instance without cloudService injected; callers using it directly must set the
   * field themselves, as get does.
   */
  public static BoxAccountDetailVM newInstance(CreateAccountRepositorySource mRepository) {
    return new BoxAccountDetailVM(mRepository);
  }
}
