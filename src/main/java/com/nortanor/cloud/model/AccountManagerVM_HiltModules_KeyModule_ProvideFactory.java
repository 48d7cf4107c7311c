/*
 * Feeds the AccountManagerVM key string into the set binding; with no inputs, one shared factory
 * from a lazily built holder serves all callers.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountManagerVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AccountManagerVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null key from KeyModule.provide raises NullPointerException rather than entering the set.
    return Preconditions.checkNotNullFromProvides(AccountManagerVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AccountManagerVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountManagerVM_HiltModules_KeyModule_ProvideFactory();
  }
}
