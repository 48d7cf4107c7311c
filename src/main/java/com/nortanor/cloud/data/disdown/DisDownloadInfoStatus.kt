package com.nortanor.cloud.data.disdown

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

//下载状态：
// 0 大标题 下载中
// 1 下载中
// 2 等待下载
// 3 已失败
// 4 大标题 已完成
// 5 已完成
@IntDef(
    DisDownloadInfoStatus.BIG_ACTIVE, DisDownloadInfoStatus.ACTIVE, DisDownloadInfoStatus.WAITING,
    DisDownloadInfoStatus.FAIL, DisDownloadInfoStatus.BIG_COMPLETE, DisDownloadInfoStatus.COMPLETE
)
/**
 * SOURCE retention means lint checks the values at compile time only and nothing is kept for
 * runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DisDownloadInfoStatus {
    /**
     * The BIG_ values mark section header rows. DisDownloadTitle.type takes 0 or 4.
     */
    companion object {
        //（大标题）下载中
        const val BIG_ACTIVE = 0
        //下载中
        const val ACTIVE = 1
        //等待下载
        const val WAITING = 2
        //已失败
        const val FAIL = 3
        //（大标题） 已完成
        const val BIG_COMPLETE = 4
        //已完成
        const val COMPLETE = 5
    }
}
