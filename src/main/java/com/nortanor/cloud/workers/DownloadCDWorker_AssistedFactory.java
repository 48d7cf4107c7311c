/*
 * Declares the Hilt assisted factory that creates DownloadCDWorker instances.
 */
package com.nortanor.cloud.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DownloadCDWorker_AssistedFactory extends WorkerAssistedFactory<DownloadCDWorker> {
}
