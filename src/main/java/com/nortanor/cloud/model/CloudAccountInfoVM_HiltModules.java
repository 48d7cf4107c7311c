/*
 * Registers CloudAccountInfoVM with Dagger under its fully qualified class name. BindsModule puts
 * the instance into a ViewModel map keyed by that string, and KeyModule adds the same string to a
 * key set, so the two literals must match.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CloudAccountInfoVM_HiltModules {
  private CloudAccountInfoVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.CloudAccountInfoVM")
    public abstract ViewModel binds(CloudAccountInfoVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.CloudAccountInfoVM";
    }
  }
}
