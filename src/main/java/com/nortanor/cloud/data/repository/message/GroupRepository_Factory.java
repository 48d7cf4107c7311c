/*
 * Supplies GroupRepository objects for Dagger, each built around a CloudRemoteSource drawn from
 * the provider given to create.
 */
package com.nortanor.cloud.data.repository.message;

import com.nortanor.cloud.data.remote.CloudRemoteSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupRepository_Factory implements Factory<GroupRepository> {
  private final Provider<CloudRemoteSource> cloudRemoteProvider;

  public GroupRepository_Factory(Provider<CloudRemoteSource> cloudRemoteProvider) {
    this.cloudRemoteProvider = cloudRemoteProvider;
  }

  @Override
  public GroupRepository get() {
    // The provider is queried on every get, so whether repositories share one CloudRemoteSource
    // depends on how that provider is scoped.
    return newInstance(cloudRemoteProvider.get());
  }

  public static GroupRepository_Factory create(Provider<CloudRemoteSource> cloudRemoteProvider) {
    return new GroupRepository_Factory(cloudRemoteProvider);
  }

  public static GroupRepository newInstance(CloudRemoteSource cloudRemote) {
    return new GroupRepository(cloudRemote);
  }
}
