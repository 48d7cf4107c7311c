/*
 * Offers UploadListVM_HiltModules.KeyModule.provide() as a Factory of String. Its single instance
 * is created lazily inside InstanceHolder and returned by every create().
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UploadListVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UploadListVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // This throws if the module ever returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(UploadListVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final UploadListVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new UploadListVM_HiltModules_KeyModule_ProvideFactory();
  }
}
