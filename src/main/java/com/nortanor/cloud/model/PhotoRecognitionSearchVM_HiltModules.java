/*
 * Registers PhotoRecognitionSearchVM with Hilt: KeyModule contributes its class name to a string
 * set, and BindsModule binds the view model into a ViewModel map under that same name.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PhotoRecognitionSearchVM_HiltModules {
  private PhotoRecognitionSearchVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.PhotoRecognitionSearchVM";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger rejects the graph if another map contribution uses this same key, so each view model
     * needs its own string.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.PhotoRecognitionSearchVM")
    public abstract ViewModel binds(PhotoRecognitionSearchVM vm);
  }
}
