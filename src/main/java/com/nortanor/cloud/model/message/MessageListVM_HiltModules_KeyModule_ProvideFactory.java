/*
 * Wraps MessageListVM's key string in a Dagger Factory. create returns the single holder-backed
 * instance built on first access, and provide fails immediately if KeyModule.provide yields null.
 */
package com.nortanor.cloud.model.message;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageListVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MessageListVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MessageListVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MessageListVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessageListVM_HiltModules_KeyModule_ProvideFactory();
  }
}
