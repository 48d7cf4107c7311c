/*
 * Builds AccountRemarkVM by passing one CreateAccountRepositorySource, taken from its provider on
 * each get, to the view model's constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.CreateAccountRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountRemarkVM_Factory implements Factory<AccountRemarkVM> {
  private final Provider<CreateAccountRepositorySource> mCreateAccountRepositoryProvider;

  public AccountRemarkVM_Factory(
      Provider<CreateAccountRepositorySource> mCreateAccountRepositoryProvider) {
    this.mCreateAccountRepositoryProvider = mCreateAccountRepositoryProvider;
  }

  @Override
  public AccountRemarkVM get() {
    return newInstance(mCreateAccountRepositoryProvider.get());
  }

  public static AccountRemarkVM_Factory create(
      Provider<CreateAccountRepositorySource> mCreateAccountRepositoryProvider) {
    return new AccountRemarkVM_Factory(mCreateAccountRepositoryProvider);
  }

  /**
   * Static path for callers already holding the repository; get routes through it so both paths
   * construct the same way.
   */
  public static AccountRemarkVM newInstance(CreateAccountRepositorySource mCreateAccountRepository) {
    return new AccountRemarkVM(mCreateAccountRepository);
  }
}
