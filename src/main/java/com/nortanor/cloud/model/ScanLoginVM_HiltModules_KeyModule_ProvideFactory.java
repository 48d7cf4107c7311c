/*
 * Gives out the ScanLoginVM key string through one shared, stateless factory instance.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScanLoginVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScanLoginVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() returns null, so no null key can reach the set.
    return Preconditions.checkNotNullFromProvides(ScanLoginVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ScanLoginVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScanLoginVM_HiltModules_KeyModule_ProvideFactory();
  }
}
