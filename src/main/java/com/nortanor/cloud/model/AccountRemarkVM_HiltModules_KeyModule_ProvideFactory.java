/*
 * Supplies the AccountRemarkVM key string to the set binding through one lazily created shared
 * factory, since providing the key takes no inputs.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRemarkVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AccountRemarkVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AccountRemarkVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AccountRemarkVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountRemarkVM_HiltModules_KeyModule_ProvideFactory();
  }
}
