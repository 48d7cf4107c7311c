/*
 * Dagger factory for the DisDownVM key string from KeyModule, shared as one lazily built instance.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DisDownVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DisDownVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null, so get never hands out a null key.
    return Preconditions.checkNotNullFromProvides(DisDownVM_HiltModules.KeyModule.provide());
  }

  /**
   * The holder loads on the first create call, and the single instance is built then.
   */
  private static final class InstanceHolder {
    private static final DisDownVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new DisDownVM_HiltModules_KeyModule_ProvideFactory();
  }
}
