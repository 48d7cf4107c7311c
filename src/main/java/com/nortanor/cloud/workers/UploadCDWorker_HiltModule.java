/*
 * Binds UploadCDWorker's assisted factory into the singleton component's map of worker factories,
 * keyed by its fully qualified class name.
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
@OriginatingElement(topLevelClass = UploadCDWorker.class)
public interface UploadCDWorker_HiltModule {
  /**
   * This key must equal the worker class name, which is how worker factories are looked up.
   */
  @Binds
  @IntoMap
  @StringKey("com.nortanor.cloud.workers.UploadCDWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(UploadCDWorker_AssistedFactory factory);
}
