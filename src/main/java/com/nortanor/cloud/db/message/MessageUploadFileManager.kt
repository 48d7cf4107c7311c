/*
 * Process-wide singleton over MessageUploadFileDao that reads the upload queue by state.
 * getRunningList reads states 1 and 2, getIdleList reads state 0 and getFailList reads state 5,
 * and each caps its result at 5 rows by default. The dao getter reads BoxDb.boxDb again on each
 * call. With no database, writes do nothing, lists come back empty and counts are 0.
 */
package com.nortanor.cloud.db.message

import com.nortanor.cloud.data.message.MessageUploadFileInfo
import com.nortanor.cloud.db.BoxDb

class MessageUploadFileManager private constructor() {

    companion object {
        /**
         * Built once on first access; the lock makes concurrent first calls share one instance.
         */
        val INSTANCE: MessageUploadFileManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MessageUploadFileManager() }

        val TAG: String = MessageUploadFileManager::class.java.simpleName
    }

    private val dao: MessageUploadFileDao? get() = BoxDb.boxDb?.messageUploadFileDao

    /**
     *  插入上传任务
     */
    fun insertList(uploadList: List<MessageUploadFileInfo>) {
        dao?.insertList(uploadList)
    }

    /**
     *  获取正在运行的任务
     */
    fun getRunningList(limitCount: Int = 5): List<MessageUploadFileInfo> {
        return dao?.getListByStates(limitCount, 1, 2)
                ?: ArrayList()
    }

    /**
     *  更新任务
     */
    fun update(data: MessageUploadFileInfo) {
        dao?.update(data)
    }

    /**
     *  获取空闲列表
     */
    fun getIdleList(limitCount: Int = 5): List<MessageUploadFileInfo> {
        return dao?.getListByStates(limitCount, 0) ?: ArrayList()
    }

    /**
     *  获取失败列表
     */
    fun getFailList(limitCount: Int = 5): List<MessageUploadFileInfo> {
        return dao?.getListByStates(limitCount, 5) ?: ArrayList()
    }

    /**
     *  空闲数量
     */
    fun getIdleCount(): Int {
        return dao?.getCountByState(0) ?: 0
    }

    /**
     *  等待中,上传中数量
     */
    fun getRunningAndWaitingCount(): Int {
        return dao?.getCountByState(1, 2) ?: 0
    }
}
