/*
 * Registers BoxFolderDetailVM with Dagger under its fully qualified class name. BindsModule places
 * the instance in a ViewModel map keyed by that string, and KeyModule adds the same string to a
 * key set, so the two literals must match.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BoxFolderDetailVM_HiltModules {
  private BoxFolderDetailVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.BoxFolderDetailVM")
    public abstract ViewModel binds(BoxFolderDetailVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.BoxFolderDetailVM";
    }
  }
}
