/*
 * Registers SearchCDVM with Hilt: KeyModule adds its fully qualified class name to a string set,
 * and BindsModule maps that same name to the view model in a ViewModel map.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SearchCDVM_HiltModules {
  private SearchCDVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay equal to the BindsModule map key below.
      return "com.nortanor.cloud.model.SearchCDVM";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.SearchCDVM")
    public abstract ViewModel binds(SearchCDVM vm);
  }
}
