/*
 * Implements SyncCDFolderWorker_AssistedFactory by sending each create call to
 * SyncCDFolderWorker_Factory. That factory combines the runtime Context and WorkerParameters with
 * the injected remote sources.
 */
package com.nortanor.cloud.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SyncCDFolderWorker_AssistedFactory_Impl implements SyncCDFolderWorker_AssistedFactory {
  private final SyncCDFolderWorker_Factory delegateFactory;

  SyncCDFolderWorker_AssistedFactory_Impl(SyncCDFolderWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SyncCDFolderWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * Wraps one Impl in a Provider, so all lookups share this single delegate.
   */
  public static Provider<SyncCDFolderWorker_AssistedFactory> create(
      SyncCDFolderWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SyncCDFolderWorker_AssistedFactory_Impl(delegateFactory));
  }
}
