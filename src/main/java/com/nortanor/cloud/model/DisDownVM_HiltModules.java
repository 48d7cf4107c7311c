/*
 * Registers DisDownVM with Hilt's view-model multibindings. BindsModule binds the view model into
 * a String-keyed ViewModel map, and KeyModule contributes the same key string to a set.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DisDownVM_HiltModules {
  private DisDownVM_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the string KeyModule returns so that both contributions refer to one
     * view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.DisDownVM")
    public abstract ViewModel binds(DisDownVM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.DisDownVM";
    }
  }
}
