/*
 * Sets the cloudService field of an existing BoxAccountDetailVM, either from a held CloudService
 * provider via injectMembers or from a given value via the static injectCloudService.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.remote.CloudService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BoxAccountDetailVM_MembersInjector implements MembersInjector<BoxAccountDetailVM> {
  private final Provider<CloudService> cloudServiceProvider;

  public BoxAccountDetailVM_MembersInjector(Provider<CloudService> cloudServiceProvider) {
    this.cloudServiceProvider = cloudServiceProvider;
  }

  public static MembersInjector<BoxAccountDetailVM> create(
      Provider<CloudService> cloudServiceProvider) {
    return new BoxAccountDetailVM_MembersInjector(cloudServiceProvider);
  }

  @Override
  public void injectMembers(BoxAccountDetailVM instance) {
    injectCloudService(instance, cloudServiceProvider.get());
  }

  public static void injectCloudService(BoxAccountDetailVM instance, CloudService cloudService) {
    // Direct field write, so cloudService must stay non-private and visible within this package
    // for this to compile.
    instance.cloudService = cloudService;
  }
}
