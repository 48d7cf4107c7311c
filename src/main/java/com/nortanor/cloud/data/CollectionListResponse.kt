/*
 * Holds one page of collection records and its paging counts, all nullable, plus a local isChange
 * flag.
 */
package com.nortanor.cloud.data

data class CollectionListResponse(
    var records: List<CollectionResponse>? = null,
    var total: Long? = null,
    var size: Long? = null,
    var current: Long? = null,
    var orders: Array<Any>? = null,
    var searchCount: Boolean? = null,
    var pages: Long? = null,
    var isChange: Boolean = false
) {
    /**
     * Exposes isChange under another name. The setter is renamed because isChange already has a
     * JVM setter named setChange.
     */
    var change: Boolean
        @JvmName("changeValue") get() = isChange
        @JvmName("setChangeValue") set(value) { isChange = value }
}
