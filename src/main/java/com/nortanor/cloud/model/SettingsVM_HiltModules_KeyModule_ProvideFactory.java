/*
 * Wraps SettingsVM_HiltModules.KeyModule.provide() in a Factory whose single instance lives in a
 * lazily loaded holder, so every create() returns the same object.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SettingsVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module triggers an exception here instead of being passed on.
    return Preconditions.checkNotNullFromProvides(SettingsVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SettingsVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsVM_HiltModules_KeyModule_ProvideFactory();
  }
}
