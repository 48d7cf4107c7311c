/*
 * Registers PasswordSetVM by its fully qualified class name. KeyModule adds the name to a set of
 * strings, and BindsModule maps the same name to the view model in a ViewModel map.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PasswordSetVM_HiltModules {
  private PasswordSetVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.PasswordSetVM";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must equal KeyModule's string so that the set and map registrations correspond.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.PasswordSetVM")
    public abstract ViewModel binds(PasswordSetVM vm);
  }
}
