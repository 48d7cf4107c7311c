/*
 * Registers UploadWorker's assisted factory in the singleton component's worker-factory map, keyed
 * by its fully qualified class name.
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
@OriginatingElement(topLevelClass = UploadWorker.class)
public interface UploadWorker_HiltModule {
  /**
   * The key must match the worker class name for Hilt's worker factory to find this binding.
   */
  @Binds
  @IntoMap
  @StringKey("com.nortanor.cloud.workers.UploadWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(UploadWorker_AssistedFactory factory);
}
