/*
 * Pairs a folder name with its creation date text, both nullable.
 */
package com.nortanor.cloud.data

data class CDFolderNameResponse(
    var name: String?,
    var creationDate: String?
)
