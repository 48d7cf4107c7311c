/*
 * Registers ScanLoginVM for Hilt: KeyModule adds the class name to a string set, and BindsModule
 * places the view model into a ViewModel map under that name.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScanLoginVM_HiltModules {
  private ScanLoginVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.ScanLoginVM";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract with no body; Dagger serves this entry from the ScanLoginVM binding.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.ScanLoginVM")
    public abstract ViewModel binds(ScanLoginVM vm);
  }
}
