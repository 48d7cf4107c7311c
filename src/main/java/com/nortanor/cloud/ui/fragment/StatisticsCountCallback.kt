/*
 * On each statistics count event, logs a debug line and has BoxFilesFragment's view model run
 * statisticsIngCount; the event's contents are not read.
 */
package com.nortanor.cloud.ui.fragment

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.event.FileChangeEvent

class StatisticsCountCallback(
    private val fragment: BoxFilesFragment
) : (FileChangeEvent.StatisticsCountEvent) -> Unit {

    override fun invoke(it: FileChangeEvent.StatisticsCountEvent) {
        LogUtils.dTag(BoxFilesFragment.TAG, "StatisticsCountEvent ~~~~~~")
        fragment.mViewModel.statisticsIngCount()
    }
}
