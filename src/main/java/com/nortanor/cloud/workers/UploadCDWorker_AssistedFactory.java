/*
 * Declares the Hilt assisted factory that creates UploadCDWorker instances.
 */
package com.nortanor.cloud.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UploadCDWorker_AssistedFactory extends WorkerAssistedFactory<UploadCDWorker> {
}
