/*
 * Carries a pause or stop signal as a RuntimeException, with onPause and onStop testing the state
 * code; a null state answers false to both.
 */
package com.nortanor.cloud.workers

data class WorkerControlException(val state: Int?, val msg: String?) :
    RuntimeException(msg) {
    /**
     * @return 停止下载
     */
    fun onStop(): Boolean = state != null && state == STATE_STOP

    /**
     * @return 暂停下载
     */
    fun onPause(): Boolean = state != null && state == STATE_PAUSE

    companion object {
        const val STATE_PAUSE = 0 // 暂停下载
        const val STATE_STOP = 1 // 停止下载
    }
}
