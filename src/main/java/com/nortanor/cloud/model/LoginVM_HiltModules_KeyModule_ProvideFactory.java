/*
 * Exposes LoginVM's key string from KeyModule as a Dagger factory. create() hands back one shared
 * instance from a lazily loaded holder class, and get() calls provide(), which throws on a null
 * module result.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LoginVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LoginVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LoginVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginVM_HiltModules_KeyModule_ProvideFactory();
  }
}
