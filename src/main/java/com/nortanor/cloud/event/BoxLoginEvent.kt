/*
 * Data class carrying the previous and the new login info, plus an integer code from its companion
 * that tells how the change came about.
 */
package com.nortanor.cloud.event

import com.nortanor.cloud.data.BoxLoginInfo

/**
 * Either info may be null; type is a plain Int that defaults to TYPE_LOCAL (0).
 */
data class BoxLoginEvent(val oldInfo: BoxLoginInfo?, val newInfo: BoxLoginInfo?, val type: Int = TYPE_LOCAL) {

    companion object {
        /**
         * 本地操作
         */
        const val TYPE_LOCAL = 0

        /**
         * 切换账号
         */
        const val TYPE_SWITCH = 1

        /**
         * 重置账号
         */
        const val TYPE_RESET = 2

        /**
         * 删除账号
         */
        const val TYPE_DELETE = 3

        /**
         * 账号添加
         */
        const val TYPE_ADD_WAIT = 4

    }
}
