/*
 * Upload list repository contract; every operation is inherited from BaseTransmissionSource.
 */
package com.nortanor.cloud.data.repository

interface UploadCDListRepositorySource : BaseTransmissionSource {
}
