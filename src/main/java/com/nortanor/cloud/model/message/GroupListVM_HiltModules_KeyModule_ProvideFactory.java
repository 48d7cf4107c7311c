/*
 * Turns GroupListVM's key string into a Dagger Factory. create hands back one shared instance kept
 * in a lazily loaded holder class, and provide rejects a null value from the module.
 */
package com.nortanor.cloud.model.message;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupListVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GroupListVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GroupListVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GroupListVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupListVM_HiltModules_KeyModule_ProvideFactory();
  }
}
