/*
 * Wraps a method name and typed params in a JSON-RPC 2.0 request envelope, with id defaulting to
 * 1.
 */
package com.nortanor.cloud.data

data class CloudDiskParam<T>(
  var id: Long = 1,
  var jsonrpc: String = "2.0",
  var method: String,
  var params: T
)
