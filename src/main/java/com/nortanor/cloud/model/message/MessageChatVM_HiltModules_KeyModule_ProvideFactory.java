/*
 * Provides the MessageChatVM key string through a Dagger Factory. create returns the one shared
 * instance from a lazily initialised holder, and provide guards against a null return using
 * Preconditions.checkNotNullFromProvides.
 */
package com.nortanor.cloud.model.message;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageChatVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MessageChatVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MessageChatVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MessageChatVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessageChatVM_HiltModules_KeyModule_ProvideFactory();
  }
}
