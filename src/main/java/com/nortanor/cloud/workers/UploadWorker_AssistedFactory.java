/*
 * Declares the Hilt assisted factory that creates UploadWorker instances.
 */
package com.nortanor.cloud.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UploadWorker_AssistedFactory extends WorkerAssistedFactory<UploadWorker> {
}
