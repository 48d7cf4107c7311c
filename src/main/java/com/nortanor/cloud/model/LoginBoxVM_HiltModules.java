/*
 * Registers LoginBoxVM with Hilt via two Dagger modules. BindsModule enters it into a ViewModel
 * map keyed by its class-name string, and KeyModule contributes the same string to a set of keys.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginBoxVM_HiltModules {
  private LoginBoxVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match KeyModule's returned string exactly.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.LoginBoxVM")
    public abstract ViewModel binds(LoginBoxVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.LoginBoxVM";
    }
  }
}
