/*
 * Carries the file name for a delete request, empty unless one is given.
 */
package com.nortanor.nextcloud.data

data class NcDeleteFileParam(val fileName: String = "")
