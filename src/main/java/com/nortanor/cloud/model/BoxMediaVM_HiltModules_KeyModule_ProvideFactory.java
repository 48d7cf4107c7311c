/*
 * Supplies the BoxMediaVM key string to Dagger through one shared Factory, and rejects a null from
 * KeyModule.provide with an exception.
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
public final class BoxMediaVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BoxMediaVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BoxMediaVM_HiltModules.KeyModule.provide());
  }

  // Initialised on the first create call, so INSTANCE is built once, lazily, without explicit
  // locking.
  private static final class InstanceHolder {
    private static final BoxMediaVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new BoxMediaVM_HiltModules_KeyModule_ProvideFactory();
  }
}
