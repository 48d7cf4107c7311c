/*
 * One page of share records with paging counters; every field is nullable except isChange, which
 * defaults to false.
 */
package com.nortanor.cloud.data

data class ShareListResponse(
    var records: List<ShareResponse>? = null,
    var total: Long? = null,
    var size: Long? = null,
    var current: Long? = null,
    var orders: Array<Any>? = null,
    var searchCount: Boolean? = null,
    var pages: Long? = null,
    var isChange: Boolean = false,
)
