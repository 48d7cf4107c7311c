/*
 * Supplies a WorkManager from the CommonModule, passing it a Context taken from the injected
 * provider. get() delegates to the static providerWorkManager, which also serves callers that
 * already hold a Context.
 */
package com.nortanor.cloud.di;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonModule_ProviderWorkManagerFactory implements Factory<WorkManager> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  public CommonModule_ProviderWorkManagerFactory(CommonModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    // The Context is fetched before the module method runs, so a failure in the provider surfaces
    // first.
    return providerWorkManager(module, contextProvider.get());
  }

  public static CommonModule_ProviderWorkManagerFactory create(CommonModule module,
      Provider<Context> contextProvider) {
    return new CommonModule_ProviderWorkManagerFactory(module, contextProvider);
  }

  public static WorkManager providerWorkManager(CommonModule instance, Context context) {
    // A null WorkManager from the module throws here rather than reaching the injection target.
    return Preconditions.checkNotNullFromProvides(instance.providerWorkManager(context));
  }
}
