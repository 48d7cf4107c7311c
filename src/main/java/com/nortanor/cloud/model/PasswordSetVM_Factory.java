/*
 * Creates PasswordSetVM instances for injection. get takes a LoginRepositorySource from the stored
 * provider and passes it to newInstance, which invokes the constructor. create and the constructor
 * only remember the provider, so the repository is fetched again on every get.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.LoginRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordSetVM_Factory implements Factory<PasswordSetVM> {
  private final Provider<LoginRepositorySource> loginRepositoryProvider;

  public PasswordSetVM_Factory(Provider<LoginRepositorySource> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public PasswordSetVM get() {
    return newInstance(loginRepositoryProvider.get());
  }

  public static PasswordSetVM_Factory create(
      Provider<LoginRepositorySource> loginRepositoryProvider) {
    return new PasswordSetVM_Factory(loginRepositoryProvider);
  }

  public static PasswordSetVM newInstance(LoginRepositorySource loginRepository) {
    return new PasswordSetVM(loginRepository);
  }
}
