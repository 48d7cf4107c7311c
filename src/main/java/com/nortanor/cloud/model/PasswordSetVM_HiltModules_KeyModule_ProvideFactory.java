/*
 * Supplies the PasswordSetVM key string as a Factory. get and the static provide both call
 * KeyModule.provide and fail if it returns null.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PasswordSetVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PasswordSetVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PasswordSetVM_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class makes the single shared instance come into being on the first call to create.
   */
  private static final class InstanceHolder {
    private static final PasswordSetVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new PasswordSetVM_HiltModules_KeyModule_ProvideFactory();
  }
}
