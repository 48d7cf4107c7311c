/*
 * Creates LoginBoxVM objects for Dagger. The factory stores a provider of
 * LoginBoxRepositorySource, and get() resolves it and passes the repository to newInstance, which
 * calls the LoginBoxVM constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.LoginBoxRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginBoxVM_Factory implements Factory<LoginBoxVM> {
  private final Provider<LoginBoxRepositorySource> mRepositoryProvider;

  public LoginBoxVM_Factory(Provider<LoginBoxRepositorySource> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public LoginBoxVM get() {
    // The provider is asked again on every call, and a new LoginBoxVM is constructed each time.
    return newInstance(mRepositoryProvider.get());
  }

  public static LoginBoxVM_Factory create(
      Provider<LoginBoxRepositorySource> mRepositoryProvider) {
    return new LoginBoxVM_Factory(mRepositoryProvider);
  }

  public static LoginBoxVM newInstance(LoginBoxRepositorySource mRepository) {
    return new LoginBoxVM(mRepository);
  }
}
