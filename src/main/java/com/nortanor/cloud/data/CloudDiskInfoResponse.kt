/*
 * Holds storage and bandwidth usage and limits, each defaulting to zero.
 */
package com.nortanor.cloud.data

data class CloudDiskInfoResponse(
  var storageUsed: Long = 0,
  var bandwidthUsed: Long = 0,
  var bandwidthLimit: Long = 0,
  var storageLimit: Long = 0
)
