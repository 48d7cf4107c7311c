/*
 * Exposes LockVM's key string from KeyModule as a Dagger factory. create() returns a single shared
 * instance from a holder class initialized on first access, and get() calls provide(), which
 * throws if the module returns null.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LockVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LockVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LockVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LockVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new LockVM_HiltModules_KeyModule_ProvideFactory();
  }
}
