/*
 * Exposes LoginBoxVM's key string from KeyModule as a Dagger factory. create() returns one shared
 * instance kept in a holder class initialized on first use, and get() delegates to provide(),
 * which throws when the module yields null.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginBoxVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LoginBoxVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LoginBoxVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LoginBoxVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginBoxVM_HiltModules_KeyModule_ProvideFactory();
  }
}
