/*
 * Exposes the MirrorMediaVM key string through the Factory interface. get and provide both call
 * KeyModule.provide, and checkNotNullFromProvides rejects a null result.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MirrorMediaVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MirrorMediaVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MirrorMediaVM_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized on the first call to create, so the one shared instance is
   * built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final MirrorMediaVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new MirrorMediaVM_HiltModules_KeyModule_ProvideFactory();
  }
}
