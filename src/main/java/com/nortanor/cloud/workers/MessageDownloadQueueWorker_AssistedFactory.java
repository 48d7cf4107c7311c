package com.nortanor.cloud.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * WorkManager supplies Context and WorkerParameters; the worker takes nothing from the graph.
 */
@AssistedFactory
public interface MessageDownloadQueueWorker_AssistedFactory extends WorkerAssistedFactory<MessageDownloadQueueWorker> {
}
