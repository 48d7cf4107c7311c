package com.nortanor.cloud.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted count replaces the badge value.
 */
class UpAndDownloadCountCollector(
    private val fragment: BoxFilesFragment
): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.mUpDownloadBadge.setBadge(value)
    }
}
