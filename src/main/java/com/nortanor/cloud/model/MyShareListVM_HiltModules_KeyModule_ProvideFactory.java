/*
 * Provides the MyShareListVM key string through Factory. get and provide both return
 * KeyModule.provide's value, and a null result is rejected.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyShareListVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyShareListVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MyShareListVM_HiltModules.KeyModule.provide());
  }

  /**
   * Loading this holder happens on the first call to create, so the single instance is built once
   * and lazily.
   */
  private static final class InstanceHolder {
    private static final MyShareListVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyShareListVM_HiltModules_KeyModule_ProvideFactory();
  }
}
