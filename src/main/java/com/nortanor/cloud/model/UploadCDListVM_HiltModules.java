/*
 * Registers UploadCDListVM with Dagger through two modules: BindsModule places it in a
 * String-keyed ViewModel map, and KeyModule contributes the same key string to a set.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UploadCDListVM_HiltModules {
  private UploadCDListVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key here and the string returned by KeyModule.provide() are the same literal, so editing
     * only one splits them.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.UploadCDListVM")
    public abstract ViewModel binds(UploadCDListVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.UploadCDListVM";
    }
  }
}
