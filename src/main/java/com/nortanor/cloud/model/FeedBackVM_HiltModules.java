/*
 * Registers FeedBackVM with Hilt through two Dagger modules. BindsModule enters it into a map of
 * ViewModel keyed by its class-name string, and KeyModule contributes that same string to a set of
 * keys.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FeedBackVM_HiltModules {
  private FeedBackVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this map key equal to the string KeyModule returns so both entries name the same view
     * model.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.FeedBackVM")
    public abstract ViewModel binds(FeedBackVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.FeedBackVM";
    }
  }
}
