/*
 * Makes PhotoRecognitionDetailVM known to Hilt: KeyModule puts its fully qualified class name into
 * a string set, and BindsModule maps that same name to the view model in a ViewModel map.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PhotoRecognitionDetailVM_HiltModules {
  private PhotoRecognitionDetailVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.PhotoRecognitionDetailVM";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.PhotoRecognitionDetailVM")
    public abstract ViewModel binds(PhotoRecognitionDetailVM vm);
  }
}
