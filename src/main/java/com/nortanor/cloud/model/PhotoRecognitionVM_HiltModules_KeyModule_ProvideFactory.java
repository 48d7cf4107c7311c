/*
 * Exposes the PhotoRecognitionVM key string as a Factory, using one shared instance because the
 * factory keeps no state.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhotoRecognitionVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the same holder-held instance on every call; the holder class loads, and so builds
   * that instance, on first use.
   */
  public static PhotoRecognitionVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PhotoRecognitionVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PhotoRecognitionVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhotoRecognitionVM_HiltModules_KeyModule_ProvideFactory();
  }
}
