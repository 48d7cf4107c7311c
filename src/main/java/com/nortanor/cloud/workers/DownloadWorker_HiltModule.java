package com.nortanor.cloud.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface DownloadWorker_HiltModule {
  /**
   * The key is the worker's full class name; renaming the class needs the same change here.
   */
  @Binds
  @IntoMap
  @StringKey("com.nortanor.cloud.workers.DownloadWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(DownloadWorker_AssistedFactory factory);
}
