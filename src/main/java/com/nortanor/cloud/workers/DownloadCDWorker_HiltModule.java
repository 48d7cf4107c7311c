/*
 * Adds DownloadCDWorker's assisted factory to the singleton-scoped map of worker factories, keyed
 * by the worker's fully qualified class name.
 */
package com.nortanor.cloud.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = DownloadCDWorker.class)
public interface DownloadCDWorker_HiltModule {
  /**
   * This key must equal the worker's class name, since worker factories are looked up by it.
   */
  @Binds
  @IntoMap
  @StringKey("com.nortanor.cloud.workers.DownloadCDWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(DownloadCDWorker_AssistedFactory factory);
}
