/*
 * Registers LockVM with Hilt through two Dagger modules. BindsModule puts it in a ViewModel map
 * under its class-name string, and KeyModule adds that same string to a set of keys.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LockVM_HiltModules {
  private LockVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key identical to the string KeyModule provides.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.LockVM")
    public abstract ViewModel binds(LockVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.LockVM";
    }
  }
}
