/*
 * Builds EmailCodeVM objects for Dagger from a provider of EmailCodeRepositorySource. The static
 * create wraps that provider, and both get and newInstance end in a direct call to the view
 * model's constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.EmailCodeRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailCodeVM_Factory implements Factory<EmailCodeVM> {
  private final Provider<EmailCodeRepositorySource> emailCodeRepositoryProvider;

  public EmailCodeVM_Factory(Provider<EmailCodeRepositorySource> emailCodeRepositoryProvider) {
    this.emailCodeRepositoryProvider = emailCodeRepositoryProvider;
  }

  @Override
  public EmailCodeVM get() {
    // The provider is consulted on every get, so each call returns a new view model built around
    // the repository it supplies.
    return newInstance(emailCodeRepositoryProvider.get());
  }

  public static EmailCodeVM_Factory create(
      Provider<EmailCodeRepositorySource> emailCodeRepositoryProvider) {
    return new EmailCodeVM_Factory(emailCodeRepositoryProvider);
  }

  public static EmailCodeVM newInstance(EmailCodeRepositorySource emailCodeRepository) {
    return new EmailCodeVM(emailCodeRepository);
  }
}
