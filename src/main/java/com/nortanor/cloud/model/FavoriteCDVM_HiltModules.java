/*
 * Registers FavoriteCDVM with Hilt's view-model multibindings. BindsModule puts the view model
 * into a String-keyed map of ViewModel, and KeyModule adds the same key string to a set.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FavoriteCDVM_HiltModules {
  private FavoriteCDVM_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must equal the string KeyModule returns so that the set entry and the map entry
     * refer to one view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.FavoriteCDVM")
    public abstract ViewModel binds(FavoriteCDVM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.FavoriteCDVM";
    }
  }
}
