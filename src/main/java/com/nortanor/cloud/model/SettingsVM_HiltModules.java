/*
 * Declares two Dagger modules for SettingsVM: one binds it into a ViewModel map under a class-name
 * string, and the other adds that same string to a set of keys.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsVM_HiltModules {
  private SettingsVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey here matches the string KeyModule.provide() returns, so editing one without
     * the other splits the pair.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.SettingsVM")
    public abstract ViewModel binds(SettingsVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.SettingsVM";
    }
  }
}
