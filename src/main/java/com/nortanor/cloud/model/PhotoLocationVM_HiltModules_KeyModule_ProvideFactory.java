/*
 * Supplies the PhotoLocationVM key string as a shared, stateless factory, reading it from
 * KeyModule and checking it is not null.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhotoLocationVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PhotoLocationVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PhotoLocationVM_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the single instance is created lazily on the first create() call, and class
   * loading makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final PhotoLocationVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhotoLocationVM_HiltModules_KeyModule_ProvideFactory();
  }
}
