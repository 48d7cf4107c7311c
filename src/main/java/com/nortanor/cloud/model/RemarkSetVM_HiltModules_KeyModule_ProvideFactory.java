/*
 * Supplies the RemarkSetVM key string through a single stateless factory instance, checked for
 * null on the way out.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemarkSetVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RemarkSetVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RemarkSetVM_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: the instance is built when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final RemarkSetVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemarkSetVM_HiltModules_KeyModule_ProvideFactory();
  }
}
