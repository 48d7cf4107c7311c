/*
 * Exposes MediaPreviewVM's key string from KeyModule as a Dagger factory. create() hands out a
 * single shared instance held by a lazily loaded holder class, and get() goes through provide(),
 * which throws on a null module result.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaPreviewVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MediaPreviewVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MediaPreviewVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MediaPreviewVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new MediaPreviewVM_HiltModules_KeyModule_ProvideFactory();
  }
}
