/*
 * Registers ChatRecordVM with Hilt twice under one key. BindsModule adds the view model to a
 * string-keyed map of ViewModel bindings, and KeyModule adds the same string to a set. Keep both
 * literals identical, since they name the same entry.
 */
package com.nortanor.cloud.model.message;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatRecordVM_HiltModules {
  private ChatRecordVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.message.ChatRecordVM")
    public abstract ViewModel binds(ChatRecordVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.message.ChatRecordVM";
    }
  }
}
