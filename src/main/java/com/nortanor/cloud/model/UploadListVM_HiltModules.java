/*
 * Holds two Dagger modules for UploadListVM: BindsModule binds it as a ViewModel in a map keyed by
 * its class-name string, and KeyModule adds that key to a string set.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UploadListVM_HiltModules {
  private UploadListVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This is the same literal that KeyModule.provide() returns below, so keep both in step.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.UploadListVM")
    public abstract ViewModel binds(UploadListVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.UploadListVM";
    }
  }
}
