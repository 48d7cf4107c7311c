/*
 * Exposes the MessageChatSetVM key string as a Dagger Factory. create always returns a single
 * instance held by a nested class that Java loads on first use, and provide throws if the module
 * returns null.
 */
package com.nortanor.cloud.model.message;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageChatSetVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MessageChatSetVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MessageChatSetVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MessageChatSetVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessageChatSetVM_HiltModules_KeyModule_ProvideFactory();
  }
}
