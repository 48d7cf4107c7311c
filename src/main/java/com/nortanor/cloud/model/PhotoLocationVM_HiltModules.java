/*
 * Registers PhotoLocationVM with Hilt through two modules: one adds the class-name key to a string
 * set, and the other maps that same key to the view model.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PhotoLocationVM_HiltModules {
  private PhotoLocationVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.PhotoLocationVM";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string must equal the one in KeyModule exactly, or the set entry and the map entry
     * would not line up.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.PhotoLocationVM")
    public abstract ViewModel binds(PhotoLocationVM vm);
  }
}
