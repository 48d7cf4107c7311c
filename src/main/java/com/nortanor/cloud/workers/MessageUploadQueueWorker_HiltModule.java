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
@OriginatingElement(topLevelClass = MessageUploadQueueWorker.class)
public interface MessageUploadQueueWorker_HiltModule {
  /**
   * The key must equal the worker's full class name for the lookup to find it.
   */
  @Binds
  @IntoMap
  @StringKey("com.nortanor.cloud.workers.MessageUploadQueueWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(MessageUploadQueueWorker_AssistedFactory factory);
}
