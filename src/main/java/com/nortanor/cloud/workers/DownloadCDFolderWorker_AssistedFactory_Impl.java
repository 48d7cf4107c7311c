/*
 * Implements DownloadCDFolderWorker_AssistedFactory by forwarding each create call to
 * DownloadCDFolderWorker_Factory. That factory supplies the injected remote sources alongside the
 * runtime Context and WorkerParameters.
 */
package com.nortanor.cloud.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DownloadCDFolderWorker_AssistedFactory_Impl implements DownloadCDFolderWorker_AssistedFactory {
  private final DownloadCDFolderWorker_Factory delegateFactory;

  DownloadCDFolderWorker_AssistedFactory_Impl(DownloadCDFolderWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DownloadCDFolderWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * Wraps one Impl in a Provider whose get returns that same instance, so all workers share one
   * delegate factory.
   */
  public static Provider<DownloadCDFolderWorker_AssistedFactory> create(
      DownloadCDFolderWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DownloadCDFolderWorker_AssistedFactory_Impl(delegateFactory));
  }
}
