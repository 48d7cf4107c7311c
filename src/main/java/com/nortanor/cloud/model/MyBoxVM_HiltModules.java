/*
 * Registers MyBoxVM by its fully qualified name. KeyModule puts the name into a set of strings,
 * and BindsModule stores the view model in a ViewModel map under that name.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MyBoxVM_HiltModules {
  private MyBoxVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.MyBoxVM";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key has to match KeyModule's string, or the two registrations no longer pair up.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.MyBoxVM")
    public abstract ViewModel binds(MyBoxVM vm);
  }
}
