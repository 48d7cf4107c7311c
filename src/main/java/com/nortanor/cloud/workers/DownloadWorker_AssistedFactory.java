/*
 * Declares the Hilt assisted factory that creates DownloadWorker instances.
 */
package com.nortanor.cloud.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DownloadWorker_AssistedFactory extends WorkerAssistedFactory<DownloadWorker> {
}
