/*
 * Mutable holder whose string fields may be null but start as empty strings; statuscode starts at
 * zero.
 */
package com.nortanor.nextcloud.data

data class NewDisDownloadResponse(var result: String? = "",
                                  var message: String? = "",
                                  var file: String? = "",
                                  var error: String? = "",
                                  var statuscode: Int = 0)
