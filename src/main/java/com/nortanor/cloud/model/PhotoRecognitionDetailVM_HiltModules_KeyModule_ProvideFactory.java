/*
 * Returns the PhotoRecognitionDetailVM key string through one shared factory instance; get() and
 * the static provide() give the same value.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhotoRecognitionDetailVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PhotoRecognitionDetailVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, which this constant
    // string never does.
    return Preconditions.checkNotNullFromProvides(PhotoRecognitionDetailVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PhotoRecognitionDetailVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhotoRecognitionDetailVM_HiltModules_KeyModule_ProvideFactory();
  }
}
