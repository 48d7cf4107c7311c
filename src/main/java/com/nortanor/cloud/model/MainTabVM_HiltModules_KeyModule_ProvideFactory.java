/*
 * Exposes MainTabVM's key string from KeyModule as a Dagger factory. create() returns one shared
 * instance from a holder class initialized on first use, and get() delegates to provide(), which
 * throws if the module yields null.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainTabVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MainTabVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MainTabVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MainTabVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainTabVM_HiltModules_KeyModule_ProvideFactory();
  }
}
