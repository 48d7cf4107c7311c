/*
 * Places BoxAccountInfoVM in the ViewModel map under its qualified class name and the same name in
 * the string set of keys.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BoxAccountInfoVM_HiltModules {
  private BoxAccountInfoVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.BoxAccountInfoVM")
    public abstract ViewModel binds(BoxAccountInfoVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the StringKey on binds so the two registrations refer to the same class.
      return "com.nortanor.cloud.model.BoxAccountInfoVM";
    }
  }
}
