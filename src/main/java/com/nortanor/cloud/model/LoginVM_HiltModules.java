/*
 * Registers LoginVM with Hilt using two Dagger modules. BindsModule places it in a ViewModel map
 * under its class-name string, and KeyModule adds that identical string to a set of keys.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginVM_HiltModules {
  private LoginVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key in step with the string KeyModule returns.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.LoginVM")
    public abstract ViewModel binds(LoginVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.LoginVM";
    }
  }
}
