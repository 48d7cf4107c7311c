/*
 * Exposes the BoxAccountDetailVM key string via a single shared factory held in a lazily loaded
 * holder, as the provider takes no inputs.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BoxAccountDetailVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BoxAccountDetailVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide becomes a NullPointerException instead of a set entry.
    return Preconditions.checkNotNullFromProvides(BoxAccountDetailVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BoxAccountDetailVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new BoxAccountDetailVM_HiltModules_KeyModule_ProvideFactory();
  }
}
