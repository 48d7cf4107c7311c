/*
 * Groups a list of file entries with writable and uiVersion values; every field has a default, and
 * hasChange defaults to true.
 */
package com.nortanor.cloud.data

data class CDFilesResponse(
    var objects: List<CDFileResponse>? = null,
    var writable: Boolean? = null,
    var uiVersion: String? = null,
    var hasChange: Boolean = true
)
