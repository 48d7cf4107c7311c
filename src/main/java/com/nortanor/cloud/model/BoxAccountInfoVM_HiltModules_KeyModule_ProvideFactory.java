/*
 * Provides the BoxAccountInfoVM key string through one shared, lazily created factory, since no
 * inputs are needed.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BoxAccountInfoVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BoxAccountInfoVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // NullPointerException here if KeyModule.provide returns null, so the set never holds a null
    // key.
    return Preconditions.checkNotNullFromProvides(BoxAccountInfoVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BoxAccountInfoVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new BoxAccountInfoVM_HiltModules_KeyModule_ProvideFactory();
  }
}
