/*
 * Registers RemarkSetVM with Hilt by contributing its class name to a string set and binding the
 * view model under that same name in a ViewModel map.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RemarkSetVM_HiltModules {
  private RemarkSetVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.RemarkSetVM";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must match KeyModule's string exactly.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.RemarkSetVM")
    public abstract ViewModel binds(RemarkSetVM vm);
  }
}
