/*
 * Builds a new SettingsVM on each get() call, taking a SettingsRepositorySource from the injected
 * provider at that moment. create() wraps a provider, and newInstance() constructs directly from a
 * repository already in hand.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.SettingsRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsVM_Factory implements Factory<SettingsVM> {
  private final Provider<SettingsRepositorySource> settingsRepositoryProvider;

  public SettingsVM_Factory(Provider<SettingsRepositorySource> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SettingsVM get() {
    // The provider is asked again on every call, so whether instances share a repository depends
    // on the provider's scope.
    return newInstance(settingsRepositoryProvider.get());
  }

  public static SettingsVM_Factory create(
      Provider<SettingsRepositorySource> settingsRepositoryProvider) {
    return new SettingsVM_Factory(settingsRepositoryProvider);
  }

  public static SettingsVM newInstance(SettingsRepositorySource settingsRepository) {
    return new SettingsVM(settingsRepository);
  }
}
