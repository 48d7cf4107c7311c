/*
 * Registers DownloadWorker's assisted factory in the singleton component's worker-factory map
 * under the worker's fully qualified class name.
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
@OriginatingElement(topLevelClass = DownloadWorker.class)
public interface DownloadWorker_HiltModule {
  /**
   * If this key does not match the worker class name, Hilt has no factory for the worker.
   */
  @Binds
  @IntoMap
  @StringKey("com.nortanor.cloud.workers.DownloadWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(DownloadWorker_AssistedFactory factory);
}
