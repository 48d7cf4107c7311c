/*
 * A BoxFile subtype carrying a header title and a modification timestamp, both marked transient.
 */
package com.nortanor.cloud.data

class BoxMediaHeader(
    @Transient override var headerTitle: String = "",
    @Transient override var modificationTimestamp: Long,
): BoxFile()
