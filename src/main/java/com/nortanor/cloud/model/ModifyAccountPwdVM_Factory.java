/*
 * Builds ModifyAccountPwdVM objects in two steps. First, the account repository provider's value
 * goes to the constructor through newInstance. Then the remote source provider's value is written
 * into the cloudRemote field by ModifyAccountPwdVM_MembersInjector. create and the public
 * constructor only store both providers.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.remote.CloudRemoteSource;
import com.nortanor.cloud.data.repository.CreateAccountRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModifyAccountPwdVM_Factory implements Factory<ModifyAccountPwdVM> {
  private final Provider<CreateAccountRepositorySource> mCreateAccountRepositoryProvider;

  private final Provider<CloudRemoteSource> cloudRemoteProvider;

  public ModifyAccountPwdVM_Factory(
      Provider<CreateAccountRepositorySource> mCreateAccountRepositoryProvider,
      Provider<CloudRemoteSource> cloudRemoteProvider) {
    this.mCreateAccountRepositoryProvider = mCreateAccountRepositoryProvider;
    this.cloudRemoteProvider = cloudRemoteProvider;
  }

  @Override
  public ModifyAccountPwdVM get() {
    // The field is set only after the constructor returns, so constructor code cannot see the
    // remote source set on the next line. Calling newInstance alone skips that step entirely,
    // which leaves the field without the injected value.
    ModifyAccountPwdVM instance = newInstance(mCreateAccountRepositoryProvider.get());
    ModifyAccountPwdVM_MembersInjector.injectCloudRemote(instance, cloudRemoteProvider.get());
    return instance;
  }

  public static ModifyAccountPwdVM_Factory create(
      Provider<CreateAccountRepositorySource> mCreateAccountRepositoryProvider,
      Provider<CloudRemoteSource> cloudRemoteProvider) {
    return new ModifyAccountPwdVM_Factory(mCreateAccountRepositoryProvider, cloudRemoteProvider);
  }

  public static ModifyAccountPwdVM newInstance(
      CreateAccountRepositorySource mCreateAccountRepository) {
    return new ModifyAccountPwdVM(mCreateAccountRepository);
  }
}
