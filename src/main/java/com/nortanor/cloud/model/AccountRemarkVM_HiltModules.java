/*
 * Adds AccountRemarkVM to the ViewModel map under its qualified class name and adds that same name
 * to the string set, one entry per module.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AccountRemarkVM_HiltModules {
  private AccountRemarkVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.AccountRemarkVM")
    public abstract ViewModel binds(AccountRemarkVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept equal to the StringKey on binds, so the set and the map agree.
      return "com.nortanor.cloud.model.AccountRemarkVM";
    }
  }
}
