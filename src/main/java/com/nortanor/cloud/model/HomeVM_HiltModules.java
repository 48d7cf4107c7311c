/*
 * Registers HomeVM with Hilt using two Dagger modules. BindsModule adds it to a ViewModel map
 * under its class-name string, and KeyModule adds the identical string to a set of keys.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeVM_HiltModules {
  private HomeVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The string key here must stay the same as KeyModule's return value.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.HomeVM")
    public abstract ViewModel binds(HomeVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.HomeVM";
    }
  }
}
