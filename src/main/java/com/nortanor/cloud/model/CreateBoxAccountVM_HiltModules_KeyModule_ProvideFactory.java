/*
 * Dagger factory for the CreateBoxAccountVM key string from KeyModule, handed out as a single
 * lazily created instance.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateBoxAccountVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateBoxAccountVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with an exception rather than returning null if KeyModule.provide ever yields null.
    return Preconditions.checkNotNullFromProvides(CreateBoxAccountVM_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder defers building the shared instance until create first touches it.
   */
  private static final class InstanceHolder {
    private static final CreateBoxAccountVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateBoxAccountVM_HiltModules_KeyModule_ProvideFactory();
  }
}
