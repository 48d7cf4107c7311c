/*
 * Registers ModifyAccountPwdVM by its fully qualified class name. KeyModule contributes the name
 * to a set of strings, and BindsModule maps the same name to the view model in a ViewModel map.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ModifyAccountPwdVM_HiltModules {
  private ModifyAccountPwdVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.ModifyAccountPwdVM";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match KeyModule.provide's string so that both registrations refer to the same
     * view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.ModifyAccountPwdVM")
    public abstract ViewModel binds(ModifyAccountPwdVM vm);
  }
}
