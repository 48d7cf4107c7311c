/*
 * Integer states of a transfer; the annotation has SOURCE retention, so it is dropped after
 * compilation and only the constants remain.
 */
package com.nortanor.cloud.data

@Retention(AnnotationRetention.SOURCE)
annotation class UpDownloadState {
    companion object {
        const val STATE_IDLE = 0 //初始状态，未在队列里
        const val STATE_WAITING = 1 //在下载队列中，等待开始
        const val STATE_RUNNING = 2 //下载中
        const val STATE_PAUSED = 3 //暂停下载
        const val STATE_COMPLETED = 4 //下载完成
        const val STATE_FAIL = 5 //下载失败
        const val STATE_CANCEL = 6 //取消下载
    }
}
