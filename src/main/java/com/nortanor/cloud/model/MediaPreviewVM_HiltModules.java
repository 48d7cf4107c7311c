package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers MediaPreviewVM with Hilt using two Dagger modules. BindsModule adds it to a ViewModel
 * map under its class-name string, and KeyModule adds that same string to a set of keys.
 */
public final class MediaPreviewVM_HiltModules {
  private MediaPreviewVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key equal to the value KeyModule provides so both entries refer to the same view
     * model.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.MediaPreviewVM")
    public abstract ViewModel binds(MediaPreviewVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.MediaPreviewVM";
    }
  }
}
