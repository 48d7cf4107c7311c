/*
 * Gives out the PhotoRecognitionSearchVM key string through one lazily created factory instance
 * that holds no state.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhotoRecognitionSearchVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PhotoRecognitionSearchVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check guards the module's return value; a null would throw here rather than enter
    // the key set.
    return Preconditions.checkNotNullFromProvides(PhotoRecognitionSearchVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PhotoRecognitionSearchVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhotoRecognitionSearchVM_HiltModules_KeyModule_ProvideFactory();
  }
}
