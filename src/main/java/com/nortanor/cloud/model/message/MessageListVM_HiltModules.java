/*
 * Places MessageListVM in Hilt's ViewModel map under its fully qualified class name through
 * BindsModule. KeyModule contributes the identical string to a set, so both literals must change
 * together.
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
public final class MessageListVM_HiltModules {
  private MessageListVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.message.MessageListVM")
    public abstract ViewModel binds(MessageListVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.message.MessageListVM";
    }
  }
}
