/*
 * Registers MirrorMediaVM under its fully qualified class name. KeyModule adds that name to a set
 * of strings, and BindsModule puts the view model into a string-keyed map of ViewModel.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MirrorMediaVM_HiltModules {
  private MirrorMediaVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.MirrorMediaVM";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the string KeyModule.provide returns, so that the set entry and the map
     * entry line up.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.MirrorMediaVM")
    public abstract ViewModel binds(MirrorMediaVM vm);
  }
}
