/*
 * Registers SyncCDFolderWorker's assisted factory in the singleton component's worker-factory map
 * under its fully qualified class name.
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
@OriginatingElement(topLevelClass = SyncCDFolderWorker.class)
public interface SyncCDFolderWorker_HiltModule {
  /**
   * Hilt's worker factory finds entries by class name, so this key must match the worker class
   * exactly.
   */
  @Binds
  @IntoMap
  @StringKey("com.nortanor.cloud.workers.SyncCDFolderWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      SyncCDFolderWorker_AssistedFactory factory);
}
