/*
 * Registers MainTabVM with Hilt through two Dagger modules. BindsModule enters it into a ViewModel
 * map keyed by its class-name string, and KeyModule contributes that same string to a set of keys.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainTabVM_HiltModules {
  private MainTabVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key here and KeyModule's string must remain identical.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.MainTabVM")
    public abstract ViewModel binds(MainTabVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.MainTabVM";
    }
  }
}
