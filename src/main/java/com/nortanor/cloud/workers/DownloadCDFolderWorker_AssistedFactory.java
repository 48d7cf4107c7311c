/*
 * Declares the Hilt assisted factory that creates DownloadCDFolderWorker from a Context and
 * WorkerParameters.
 */
package com.nortanor.cloud.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DownloadCDFolderWorker_AssistedFactory extends WorkerAssistedFactory<DownloadCDFolderWorker> {
}
