/*
 * Registers MirrorFileVM with Hilt through two Dagger modules. BindsModule places it in a
 * ViewModel map keyed by its class-name string, and KeyModule contributes the identical string to
 * a set of keys.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MirrorFileVM_HiltModules {
  private MirrorFileVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay the same as KeyModule's returned string.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.MirrorFileVM")
    public abstract ViewModel binds(MirrorFileVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.MirrorFileVM";
    }
  }
}
