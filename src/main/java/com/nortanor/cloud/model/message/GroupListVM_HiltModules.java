/*
 * Registers GroupListVM in Hilt's string-keyed ViewModel map through BindsModule and adds the
 * matching class name to a string set through KeyModule; both entries depend on the literals
 * staying identical.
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
public final class GroupListVM_HiltModules {
  private GroupListVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.message.GroupListVM")
    public abstract ViewModel binds(GroupListVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.message.GroupListVM";
    }
  }
}
