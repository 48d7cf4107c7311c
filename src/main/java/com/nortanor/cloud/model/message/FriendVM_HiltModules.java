/*
 * Puts FriendVM into Hilt's ViewModel map under its fully qualified class name through
 * BindsModule. KeyModule contributes that same name to a string set, so the two literals must stay
 * equal.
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
public final class FriendVM_HiltModules {
  private FriendVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.message.FriendVM")
    public abstract ViewModel binds(FriendVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.message.FriendVM";
    }
  }
}
