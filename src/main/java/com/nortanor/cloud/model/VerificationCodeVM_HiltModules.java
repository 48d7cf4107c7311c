/*
 * Sets up VerificationCodeVM for Dagger in two modules: one binds it into a ViewModel map under a
 * class-name key, and the other adds that key to a string set.
 */
package com.nortanor.cloud.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VerificationCodeVM_HiltModules {
  private VerificationCodeVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This StringKey and KeyModule.provide() hold the same literal, so change both together.
     */
    @Binds
    @IntoMap
    @StringKey("com.nortanor.cloud.model.VerificationCodeVM")
    public abstract ViewModel binds(VerificationCodeVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.nortanor.cloud.model.VerificationCodeVM";
    }
  }
}
