/*
 * Turns ModeVM_HiltModules.KeyModule.provide into a reusable Factory of String. get() and the
 * static provide() return the ModeVM key after a non-null check that throws if the module returns
 * null.
 */
package com.nortanor.cloud.model.message;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModeVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ModeVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ModeVM_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded on the first create() call, and that single INSTANCE is returned
   * from then on.
   */
  private static final class InstanceHolder {
    private static final ModeVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ModeVM_HiltModules_KeyModule_ProvideFactory();
  }
}
