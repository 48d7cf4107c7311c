/*
 * Supplies the SearchCDVM key string as a factory; create() always returns the one instance held
 * by the nested holder.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchCDVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SearchCDVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws on a null module result; the constant here is never null.
    return Preconditions.checkNotNullFromProvides(SearchCDVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SearchCDVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchCDVM_HiltModules_KeyModule_ProvideFactory();
  }
}
