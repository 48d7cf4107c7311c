/*
 * Maps MessageChatVM into Hilt's string-keyed ViewModel bindings through BindsModule, and lists
 * the same class name in a string set through KeyModule. Both literals must match the class's
 * fully qualified name.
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
public final class MessageChatVM_HiltModules {
  private MessageChatVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.message.MessageChatVM")
    public abstract ViewModel binds(MessageChatVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.message.MessageChatVM";
    }
  }
}
