/*
 * Returns the string from UploadCDListVM_HiltModules.KeyModule.provide() through a Factory.
 * create() hands out one instance, built the first time InstanceHolder is used.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UploadCDListVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UploadCDListVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module is rejected by checkNotNullFromProvides, which throws rather than
    // returning.
    return Preconditions.checkNotNullFromProvides(UploadCDListVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final UploadCDListVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new UploadCDListVM_HiltModules_KeyModule_ProvideFactory();
  }
}
