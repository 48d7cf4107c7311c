/*
 * Exposes the MyBoxVM key string as a Factory. Both get and provide delegate to KeyModule.provide
 * and fail on a null result.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyBoxVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyBoxVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MyBoxVM_HiltModules.KeyModule.provide());
  }

  /**
   * The holder idiom creates the shared instance on the first call to create.
   */
  private static final class InstanceHolder {
    private static final MyBoxVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyBoxVM_HiltModules_KeyModule_ProvideFactory();
  }
}
