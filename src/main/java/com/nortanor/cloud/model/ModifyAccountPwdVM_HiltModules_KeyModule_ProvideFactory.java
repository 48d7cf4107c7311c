/*
 * Supplies the ModifyAccountPwdVM key as a Factory of String. Both get and the static provide
 * return KeyModule.provide's value after a non-null check.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModifyAccountPwdVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ModifyAccountPwdVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ModifyAccountPwdVM_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder is loaded on the first call to create, so the single shared factory is
   * created lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final ModifyAccountPwdVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ModifyAccountPwdVM_HiltModules_KeyModule_ProvideFactory();
  }
}
