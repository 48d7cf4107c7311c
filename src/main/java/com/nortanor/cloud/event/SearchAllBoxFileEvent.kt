/*
 * Reports the start, failure or end of a box-wide file search, tagged with the box's unique name.
 */
package com.nortanor.cloud.event

import com.nortanor.cloud.CloudApplication

data class SearchAllBoxFileEvent(var state:Int, var boxUniqueName:String){
    companion object{
        const val STATE_START = 0
        const val STATE_FAIL = -1
        const val STATE_END = 1
    }

    /**
     * isStarted and isCompleted also require the name to match the current box from
     * CloudApplication, while isFail ignores the name.
     */
    fun isStarted(): Boolean {
        return state == STATE_START && boxUniqueName == CloudApplication.getBoxUniqueName()
    }

    fun isFail():Boolean{
        return state== STATE_FAIL
    }

    fun isCompleted():Boolean{
        return state== STATE_END && boxUniqueName == CloudApplication.getBoxUniqueName()
    }
}
