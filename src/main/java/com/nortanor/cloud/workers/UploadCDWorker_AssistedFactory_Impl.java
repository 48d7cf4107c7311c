/*
 * Implements UploadCDWorker_AssistedFactory by forwarding each create call to
 * UploadCDWorker_Factory, which adds the injected OkHttpClient and CloudRemote.
 */
package com.nortanor.cloud.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UploadCDWorker_AssistedFactory_Impl implements UploadCDWorker_AssistedFactory {
  private final UploadCDWorker_Factory delegateFactory;

  UploadCDWorker_AssistedFactory_Impl(UploadCDWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UploadCDWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * Returns a Provider holding this one Impl, so every get yields the same delegate.
   */
  public static Provider<UploadCDWorker_AssistedFactory> create(
      UploadCDWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UploadCDWorker_AssistedFactory_Impl(delegateFactory));
  }
}
