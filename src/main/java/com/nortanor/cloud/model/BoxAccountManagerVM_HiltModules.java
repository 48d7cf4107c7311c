/*
 * Registers BoxAccountManagerVM with Dagger under its fully qualified class name. BindsModule puts
 * the instance into a map of ViewModel keyed by that string, and KeyModule adds the same string to
 * a set of keys, so the two literals must stay identical.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BoxAccountManagerVM_HiltModules {
  private BoxAccountManagerVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.BoxAccountManagerVM")
    public abstract ViewModel binds(BoxAccountManagerVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.BoxAccountManagerVM";
    }
  }
}
