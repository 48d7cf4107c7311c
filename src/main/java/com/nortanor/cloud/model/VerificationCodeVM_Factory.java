/*
 * Builds a new VerificationCodeVM on each get() from a LoginRepositorySource obtained through the
 * stored provider. create() wraps the provider, and newInstance() takes a repository directly.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.LoginRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerificationCodeVM_Factory implements Factory<VerificationCodeVM> {
  private final Provider<LoginRepositorySource> loginRepositoryProvider;

  public VerificationCodeVM_Factory(Provider<LoginRepositorySource> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public VerificationCodeVM get() {
    // The repository is requested at each call rather than once at construction, so its lifetime
    // follows the provider's scope.
    return newInstance(loginRepositoryProvider.get());
  }

  public static VerificationCodeVM_Factory create(
      Provider<LoginRepositorySource> loginRepositoryProvider) {
    return new VerificationCodeVM_Factory(loginRepositoryProvider);
  }

  public static VerificationCodeVM newInstance(LoginRepositorySource loginRepository) {
    return new VerificationCodeVM(loginRepository);
  }
}
