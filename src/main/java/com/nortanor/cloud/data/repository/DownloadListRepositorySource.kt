/*
 * Marks the source type for the DownloadFile transfer list.
 */
package com.nortanor.cloud.data.repository

interface DownloadListRepositorySource : BaseTransmissionSource
