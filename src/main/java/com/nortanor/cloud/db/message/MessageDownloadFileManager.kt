/*
 * Wraps MessageDownloadFileDao in a process-wide singleton that turns ChatInfo records into
 * download rows and reads the queue by state. The dao getter reads BoxDb.boxDb on every access.
 * When no database is available, each insert or update does nothing, list reads return an empty
 * list and counts return 0. Reads pass their limit first and the states after it, so
 * getDownloadIDLEList() asks for at most 2 rows in state 0.
 */
package com.nortanor.cloud.db.message

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.MessageDownloadFileInfo
import com.nortanor.cloud.db.BoxDb

class MessageDownloadFileManager private constructor() {

    companion object {
        val INSTANCE: MessageDownloadFileManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MessageDownloadFileManager() }

        val TAG: String = MessageDownloadFileManager::class.java.simpleName
    }

    private val dao: MessageDownloadFileDao? get() = BoxDb.boxDb?.messageDownloadFileDao

    /**
     * 插入[MessageDownloadFileInfo]数据
     */
    fun insertDownloadList(boxFileList: List<ChatInfo>): List<MessageDownloadFileInfo> {
        val downloadList = boxFileList.map {
            MessageDownloadFileInfo(it)
        }
        // Empty input skips both the JSON log and the insert. The mapped list is returned either
        // way, even when no database was there to store it.
        if (!downloadList.isNullOrEmpty()) {
            LogUtils.dTag(TAG,"insertDownloadList list:${Gson().toJson(downloadList)}")
            dao?.insertDownloadList(downloadList)
        }
        return downloadList
    }

    /**
     * 插入[MessageDownloadFileInfo]数据
     */
    fun insertDownload(chat: ChatInfo) {
        val download = MessageDownloadFileInfo(chat)
        dao?.insertDownload(download)
    }

    /**
     *  获取空闲的下载列表
     */
    fun getDownloadIDLEList(limitCount: Int = 2): List<MessageDownloadFileInfo> {
        return dao?.getDownloadStateList(limitCount, 0) ?: ArrayList()
    }

    /**
     *  获取失败的下载列表
     */
    fun getDownloadFailList(limitCount: Int = 2): List<MessageDownloadFileInfo> {
        return dao?.getDownloadStateList(limitCount, 5) ?: ArrayList()
    }

    /**
     *  获取正在下载列表
     */
    fun getDownloadingList(limitCount: Int = 2): List<MessageDownloadFileInfo> {
        return dao?.getDownloadStateList(limitCount, 1,2,
            5) ?: ArrayList()
    }

    fun getDownloadingAndWaitingFailCount():Int{
        return dao?.getDownloadStateCount(1,2,
            5) ?: 0
    }

    fun getDownloadingAndWaitingCount():Int{
        return dao?.getDownloadStateCount(1,2) ?: 0
    }

    /**
     * Counts rows whose file_id is among the given ids and whose length is greater than 31457280.
     */
    fun getDownloadLargeFileList(vararg fileId: String):Int{
        return dao?.getDownloadLargeFileList(*fileId) ?: 0
    }

    fun getIdleCount():Int{
        return dao?.getDownloadStateCount(0) ?: 0
    }
    fun updateWork(downloadFile: MessageDownloadFileInfo){
        dao?.updateDownload(downloadFile)
    }
}
