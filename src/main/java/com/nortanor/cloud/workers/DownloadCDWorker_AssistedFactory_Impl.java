/*
 * Implements DownloadCDWorker_AssistedFactory by passing the Context and WorkerParameters of each
 * create call to DownloadCDWorker_Factory, which adds the injected OkHttpClient.
 */
package com.nortanor.cloud.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DownloadCDWorker_AssistedFactory_Impl implements DownloadCDWorker_AssistedFactory {
  private final DownloadCDWorker_Factory delegateFactory;

  DownloadCDWorker_AssistedFactory_Impl(DownloadCDWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DownloadCDWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * Returns a Provider holding this single Impl, so every lookup gets the same delegate.
   */
  public static Provider<DownloadCDWorker_AssistedFactory> create(
      DownloadCDWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DownloadCDWorker_AssistedFactory_Impl(delegateFactory));
  }
}
