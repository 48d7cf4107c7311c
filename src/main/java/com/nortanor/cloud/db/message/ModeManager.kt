/*
 * Thin wrapper over ModeDao that reads BoxDb.boxDb on each call. Without a database, insertMode
 * returns 0 and selectMode returns null.
 */
package com.nortanor.cloud.db.message

import com.nortanor.cloud.data.message.MessageModeInfo
import com.nortanor.cloud.db.BoxDb

class ModeManager() {
    
    companion object{
        val INSTANCE: ModeManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ModeManager() }
        private val TAG: String = ModeManager::class.java.simpleName
    }

    private val dao: ModeDao? get() = BoxDb.boxDb?.modeDao

    /**
     *  插入数据
     */
    fun insertMode(info: MessageModeInfo):Long{
        return dao?.insertMode(info) ?: 0L
    }

    fun selectMode(key:String):MessageModeInfo?{
        return dao?.selectMode(key)
    }
}
