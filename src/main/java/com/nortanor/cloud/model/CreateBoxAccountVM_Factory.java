/*
 * Builds CreateBoxAccountVM objects for Dagger from a provider of CreateAccountRepositorySource.
 * The static create wraps the provider, and both get and newInstance end in a direct call to the
 * view model's constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.CreateAccountRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateBoxAccountVM_Factory implements Factory<CreateBoxAccountVM> {
  private final Provider<CreateAccountRepositorySource> mRepositoryProvider;

  public CreateBoxAccountVM_Factory(
      Provider<CreateAccountRepositorySource> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public CreateBoxAccountVM get() {
    // The provider is queried on every get, so each call builds a fresh view model around whatever
    // repository it returns.
    return newInstance(mRepositoryProvider.get());
  }

  public static CreateBoxAccountVM_Factory create(
      Provider<CreateAccountRepositorySource> mRepositoryProvider) {
    return new CreateBoxAccountVM_Factory(mRepositoryProvider);
  }

  public static CreateBoxAccountVM newInstance(CreateAccountRepositorySource mRepository) {
    return new CreateBoxAccountVM(mRepository);
  }
}
