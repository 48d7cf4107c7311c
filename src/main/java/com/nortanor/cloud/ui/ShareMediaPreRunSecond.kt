/*
 * Same as ShareMediaPreRunFirst: runs the wrapped action and ignores the BaseFile.
 */
package com.nortanor.cloud.ui

import com.nortanor.cloud.data.BaseFile

class ShareMediaPreRunSecond(private val preActionRun: () -> Unit) : (BaseFile) -> Unit {

    override fun invoke(it: BaseFile) {
        preActionRun()
    }
}
