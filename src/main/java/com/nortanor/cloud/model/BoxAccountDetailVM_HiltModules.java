/*
 * Binds BoxAccountDetailVM into the ViewModel map under its qualified name and adds that name to
 * the string set of keys.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BoxAccountDetailVM_HiltModules {
  private BoxAccountDetailVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.BoxAccountDetailVM")
    public abstract ViewModel binds(BoxAccountDetailVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on binds; a mismatch splits the set entry from the map entry.
      return "com.nortanor.cloud.model.BoxAccountDetailVM";
    }
  }
}
