/*
 * Registers AccountManagerVM in two Dagger multibindings keyed by its qualified name: BindsModule
 * adds it to a map of ViewModel, KeyModule adds the name to a string set.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AccountManagerVM_HiltModules {
  private AccountManagerVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.AccountManagerVM")
    public abstract ViewModel binds(AccountManagerVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey on binds, so the set entry and the map entry name the same class.
      return "com.nortanor.cloud.model.AccountManagerVM";
    }
  }
}
