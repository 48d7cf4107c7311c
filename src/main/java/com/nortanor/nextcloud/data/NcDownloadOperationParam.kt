/*
 * Carries a single gid string for an operation request, empty by default.
 */
package com.nortanor.nextcloud.data

data class NcDownloadOperationParam(val gid:String = "")
