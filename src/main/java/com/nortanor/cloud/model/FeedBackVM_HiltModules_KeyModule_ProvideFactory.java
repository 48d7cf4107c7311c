/*
 * Exposes KeyModule's FeedBackVM key string as a Dagger factory. create() returns one shared
 * instance from a holder class that is initialized on first use, and get() delegates to provide(),
 * which throws if the module yields null.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedBackVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FeedBackVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FeedBackVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FeedBackVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedBackVM_HiltModules_KeyModule_ProvideFactory();
  }
}
