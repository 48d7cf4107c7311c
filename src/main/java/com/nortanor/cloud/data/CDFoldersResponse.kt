/*
 * Wraps a nullable list of folder entries with a nullable uiVersion string.
 */
package com.nortanor.cloud.data

data class CDFoldersResponse(
    var buckets: List<CDFolderNameResponse>?,
    var uiVersion: String?
)
