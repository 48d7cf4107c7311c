/*
 * Declares the Hilt assisted factory that creates SyncCDFolderWorker instances.
 */
package com.nortanor.cloud.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SyncCDFolderWorker_AssistedFactory extends WorkerAssistedFactory<SyncCDFolderWorker> {
}
