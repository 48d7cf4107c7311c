/*
 * Registers MessageSystemVM in two parts. BindsModule puts the bound view model into a
 * String-keyed map of ViewModel bindings. KeyModule adds the same class-name string to a set of
 * keys.
 */
package com.nortanor.cloud.model.message;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MessageSystemVM_HiltModules {
  private MessageSystemVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string returned by KeyModule.provide are the same literal. Changing one
     * without the other breaks the pairing between map entry and key set.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.message.MessageSystemVM")
    public abstract ViewModel binds(MessageSystemVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.message.MessageSystemVM";
    }
  }
}
