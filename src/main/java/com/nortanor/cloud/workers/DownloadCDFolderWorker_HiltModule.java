/*
 * Binds DownloadCDFolderWorker's assisted factory into the singleton component's map of worker
 * factories, keyed by the worker's fully qualified class name.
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
@OriginatingElement(topLevelClass = DownloadCDFolderWorker.class)
public interface DownloadCDFolderWorker_HiltModule {
  /**
   * Hilt's worker factory looks entries up by class name, so this key must match the worker class
   * exactly.
   */
  @Binds
  @IntoMap
  @StringKey("com.nortanor.cloud.workers.DownloadCDFolderWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      DownloadCDFolderWorker_AssistedFactory factory);
}
