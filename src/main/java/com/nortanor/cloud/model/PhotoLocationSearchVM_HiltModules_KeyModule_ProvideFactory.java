/*
 * Provides the PhotoLocationSearchVM key string as a Factory. get and the static provide both
 * delegate to KeyModule.provide and reject a null result.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhotoLocationSearchVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PhotoLocationSearchVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PhotoLocationSearchVM_HiltModules.KeyModule.provide());
  }

  /**
   * Through the holder idiom, the single shared instance is created lazily, exactly once, on the
   * first call to create.
   */
  private static final class InstanceHolder {
    private static final PhotoLocationSearchVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhotoLocationSearchVM_HiltModules_KeyModule_ProvideFactory();
  }
}
