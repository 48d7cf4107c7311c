/*
 * Registers MyShareListVM by its fully qualified class name. KeyModule contributes the name to a
 * string set, and BindsModule binds the view model into a ViewModel map keyed by that name.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MyShareListVM_HiltModules {
  private MyShareListVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.MyShareListVM";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay identical to KeyModule.provide's return value so that both entries match.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.MyShareListVM")
    public abstract ViewModel binds(MyShareListVM vm);
  }
}
