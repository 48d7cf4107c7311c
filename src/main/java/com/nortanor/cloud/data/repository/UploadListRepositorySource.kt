/*
 * Upload-list contract, which adds nothing to BaseTransmissionSource.
 */
package com.nortanor.cloud.data.repository

interface UploadListRepositorySource : BaseTransmissionSource
