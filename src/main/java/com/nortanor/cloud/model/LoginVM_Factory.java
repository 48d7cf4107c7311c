/*
 * Creates LoginVM objects for Dagger. The factory keeps a provider of LoginRepositorySource, and
 * get() resolves it and hands the repository to newInstance, which invokes the LoginVM
 * constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.LoginRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginVM_Factory implements Factory<LoginVM> {
  private final Provider<LoginRepositorySource> loginRepositoryProvider;

  public LoginVM_Factory(Provider<LoginRepositorySource> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public LoginVM get() {
    // Every call resolves the provider anew and builds a separate LoginVM.
    return newInstance(loginRepositoryProvider.get());
  }

  public static LoginVM_Factory create(
      Provider<LoginRepositorySource> loginRepositoryProvider) {
    return new LoginVM_Factory(loginRepositoryProvider);
  }

  public static LoginVM newInstance(LoginRepositorySource loginRepository) {
    return new LoginVM(loginRepository);
  }
}
