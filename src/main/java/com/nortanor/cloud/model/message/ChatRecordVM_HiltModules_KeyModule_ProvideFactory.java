/*
 * Wraps KeyModule.provide as a Dagger Factory of String. create always returns one shared
 * instance, which the holder class builds when it is first used, and provide fails fast through
 * Preconditions.checkNotNullFromProvides if the module ever returns null.
 */
package com.nortanor.cloud.model.message;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatRecordVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChatRecordVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChatRecordVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChatRecordVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatRecordVM_HiltModules_KeyModule_ProvideFactory();
  }
}
