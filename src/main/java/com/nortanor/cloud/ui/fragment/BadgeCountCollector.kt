package com.nortanor.cloud.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * T is never used; each emitted count replaces the badge value.
 */
class BadgeCountCollector<T>(
    private val fragment: BoxFilesFragment
): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.mUpDownloadBadge.setBadge(value)
    }
}
