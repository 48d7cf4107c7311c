package com.nortanor.cloud.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface DownloadCDFolderWorker_HiltModule {
  /**
   * The key must equal the worker's full class name, because workers are looked up by that name.
   */
  @Binds
  @IntoMap
  @StringKey("com.nortanor.cloud.workers.DownloadCDFolderWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      DownloadCDFolderWorker_AssistedFactory factory);
}
