/*
 * Registers PhotoLocationSearchVM by its fully qualified class name. KeyModule adds the name to a
 * set of strings, and BindsModule maps the same name to the view model in a ViewModel map.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PhotoLocationSearchVM_HiltModules {
  private PhotoLocationSearchVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.PhotoLocationSearchVM";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string KeyModule.provide returns, so that the set entry and the map
     * entry refer to the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.PhotoLocationSearchVM")
    public abstract ViewModel binds(PhotoLocationSearchVM vm);
  }
}
