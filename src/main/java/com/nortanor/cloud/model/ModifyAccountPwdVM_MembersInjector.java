/*
 * Fills the cloudRemote field of an already constructed ModifyAccountPwdVM. injectMembers draws
 * one value from the stored provider and hands it to the static injectCloudRemote.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.remote.CloudRemoteSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyAccountPwdVM_MembersInjector implements MembersInjector<ModifyAccountPwdVM> {
  private final Provider<CloudRemoteSource> cloudRemoteProvider;

  public ModifyAccountPwdVM_MembersInjector(Provider<CloudRemoteSource> cloudRemoteProvider) {
    this.cloudRemoteProvider = cloudRemoteProvider;
  }

  public static MembersInjector<ModifyAccountPwdVM> create(
      Provider<CloudRemoteSource> cloudRemoteProvider) {
    return new ModifyAccountPwdVM_MembersInjector(cloudRemoteProvider);
  }

  @Override
  public void injectMembers(ModifyAccountPwdVM instance) {
    injectCloudRemote(instance, cloudRemoteProvider.get());
  }

  /**
   * The factory also calls this directly. Because it writes the field directly, cloudRemote must
   * not be private and must stay visible in this package. A null argument is stored as given.
   */
  public static void injectCloudRemote(ModifyAccountPwdVM instance, CloudRemoteSource cloudRemote) {
    instance.cloudRemote = cloudRemote;
  }
}
