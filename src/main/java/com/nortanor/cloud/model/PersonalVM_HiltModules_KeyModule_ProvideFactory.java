/*
 * Exposes the PersonalVM key string through the Factory interface. Both get and provide return
 * KeyModule.provide's value after a non-null check.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonalVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PersonalVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PersonalVM_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized on the first call to create, which builds the one shared
   * instance.
   */
  private static final class InstanceHolder {
    private static final PersonalVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonalVM_HiltModules_KeyModule_ProvideFactory();
  }
}
