/*
 * Registers DownloadListVM with Hilt's view-model multibindings. BindsModule adds the view model
 * to a String-keyed map of ViewModel, and KeyModule adds the same key string to a set.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DownloadListVM_HiltModules {
  private DownloadListVM_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key text must equal KeyModule's returned string; if only one of them is renamed, the map
     * entry and the set entry no longer pair up.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.DownloadListVM")
    public abstract ViewModel binds(DownloadListVM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.DownloadListVM";
    }
  }
}
