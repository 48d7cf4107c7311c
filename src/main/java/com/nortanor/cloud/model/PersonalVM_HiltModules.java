/*
 * Registers PersonalVM under its fully qualified class name. KeyModule contributes that name to a
 * set of strings, and BindsModule places the view model in a ViewModel map under the same name.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PersonalVM_HiltModules {
  private PersonalVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.PersonalVM";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key equal to KeyModule.provide's string so that the two registrations stay paired.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.PersonalVM")
    public abstract ViewModel binds(PersonalVM vm);
  }
}
