/*
 * Registers PhotoRecognitionVM with Hilt: KeyModule adds its class name to a string set, and
 * BindsModule maps that name to the view model in a ViewModel map.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PhotoRecognitionVM_HiltModules {
  private PhotoRecognitionVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same text as the map key in BindsModule below; change both together.
      return "com.nortanor.cloud.model.PhotoRecognitionVM";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.PhotoRecognitionVM")
    public abstract ViewModel binds(PhotoRecognitionVM vm);
  }
}
