/*
 * Declares the Hilt assisted factory that creates MessageDownloadWorker from a Context and
 * WorkerParameters.
 */
package com.nortanor.cloud.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface MessageDownloadWorker_AssistedFactory extends WorkerAssistedFactory<MessageDownloadWorker> {
}
