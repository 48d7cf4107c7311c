/*
 * Supplies a CoroutineContext from the CommonModule passed to the constructor. get() delegates to
 * the static provideCoroutineContext, which asks the module again on each call.
 */
package com.nortanor.cloud.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonModule_ProvideCoroutineContextFactory implements Factory<CoroutineContext> {
  private final CommonModule module;

  public CommonModule_ProvideCoroutineContextFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public CoroutineContext get() {
    return provideCoroutineContext(module);
  }

  public static CommonModule_ProvideCoroutineContextFactory create(CommonModule module) {
    return new CommonModule_ProvideCoroutineContextFactory(module);
  }

  public static CoroutineContext provideCoroutineContext(CommonModule instance) {
    // If the module returns null, this throws instead of injecting a null context.
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineContext());
  }
}
