/*
 * Supplies the CloudAccountInfoVM key string to Dagger through one shared Factory, and fails fast
 * if KeyModule.provide returns null.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CloudAccountInfoVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CloudAccountInfoVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CloudAccountInfoVM_HiltModules.KeyModule.provide());
  }

  // Initialised on the first create call, so INSTANCE is built once, lazily and without explicit
  // locking.
  private static final class InstanceHolder {
    private static final CloudAccountInfoVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new CloudAccountInfoVM_HiltModules_KeyModule_ProvideFactory();
  }
}
