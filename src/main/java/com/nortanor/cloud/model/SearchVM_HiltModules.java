/*
 * Registers SearchVM with Hilt through two modules: KeyModule adds the class name to a string set,
 * and BindsModule maps that name to the view model.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SearchVM_HiltModules {
  private SearchVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.SearchVM";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must match KeyModule's string exactly.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.SearchVM")
    public abstract ViewModel binds(SearchVM vm);
  }
}
