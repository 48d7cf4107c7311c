/*
 * Adapts WalletVM_HiltModules.KeyModule.provide to Dagger's Factory of String. Both get() and the
 * static provide() return the WalletVM key after checkNotNullFromProvides rejects a null.
 */
package com.nortanor.cloud.model.web3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WalletVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WalletVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WalletVM_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays building the shared factory until the first create() call. After that,
   * every call returns the same object.
   */
  private static final class InstanceHolder {
    private static final WalletVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalletVM_HiltModules_KeyModule_ProvideFactory();
  }
}
