package com.nortanor.cloud.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface DownloadCDWorker_HiltModule {
  /**
   * The key must match DownloadCDWorker's full class name, or that worker is not found.
   */
  @Binds
  @IntoMap
  @StringKey("com.nortanor.cloud.workers.DownloadCDWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(DownloadCDWorker_AssistedFactory factory);
}
