/*
 * Serves the FriendVM key string as a Dagger Factory. create returns one shared instance from a
 * nested holder class that Java initialises on first access, and provide checks that the module
 * did not return null.
 */
package com.nortanor.cloud.model.message;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FriendVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FriendVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FriendVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FriendVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new FriendVM_HiltModules_KeyModule_ProvideFactory();
  }
}
