/*
 * Provides the string from VerificationCodeVM_HiltModules.KeyModule.provide() as a Factory.
 * create() returns one instance that is set up lazily in InstanceHolder.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VerificationCodeVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VerificationCodeVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws on a null result, so neither get() nor provide() returns
    // null.
    return Preconditions.checkNotNullFromProvides(VerificationCodeVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final VerificationCodeVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new VerificationCodeVM_HiltModules_KeyModule_ProvideFactory();
  }
}
