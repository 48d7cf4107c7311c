/*
 * Pulls the logged-in user's share list from the server page by page and mirrors it into the local
 * share-file store. requestShareList gathers each page's records into one member list. On the last
 * page it passes the whole list to onShareListOnSuccess. That method compares it with local rows
 * by serverId, then updates, deletes and inserts, and sets response.isChange when local data
 * changed. The other methods either read local counts and pages or delete on the server first and
 * then locally.
 */
package com.nortanor.cloud.data.repository

import android.util.LongSparseArray
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.ShareFile
import com.nortanor.cloud.data.ShareListResponse
import com.nortanor.cloud.data.ShareResponse
import com.nortanor.cloud.data.remote.CloudRemote
import com.nortanor.cloud.db.ShareFileManager
import javax.inject.Inject

class MyShareListRepository @Inject constructor(private val cloudRemote: CloudRemote) :
    MyShareListRepositorySource {

    private val shareFileManager: ShareFileManager by lazy {
        ShareFileManager.INSTANCE
    }

    /**
     * Collects records across the recursive page requests of one sync; only a request for page 1
     * resets it.
     */
    private val mShareResponseList: MutableList<ShareResponse> by lazy {
        ArrayList()
    }

    /**
     * 分享列表从服务器请求后，与本地分享列表列表同步
     */
    override suspend fun requestShareList(page: Int, size: Int): Result<ShareListResponse> {
        val loginPhone = CloudApplication.loginPhone
        val result = cloudRemote.shareList(page, size, loginPhone)
        LogUtils.dTag(TAG, "requestShareList result:$result")
        if (!result.isSuccess) {
            return result
        }
        val response = result.getOrNull()
        // With pages = 3, pages 1 and 2 are not last and page 3 is; a null response counts as one
        // page, so page 1 is then the last.
        val pages = response?.pages ?: 1L
        val isLastPage = !(page < pages)
        if (page == 1) {
            // The shared buffer is cleared here when the first page is requested.
            mShareResponseList.clear()
        }
        val records = response?.records ?: mutableListOf()
        // True only when this page brought records and more pages follow; the next page is then
        // fetched recursively, and its result, not this one, goes back to the caller.
        val before = records.isNotEmpty() && !isLastPage
        if (records.isNotEmpty()) {
            mShareResponseList.addAll(records)
        }
        if (before) {
            // 还有下一页，继续请求下一页
            return requestShareList(page + 1, size)
        }
        // A non-last page with no records ends the run here without touching local data.
        if (!isLastPage) {
            return result
        }
        // 最后一页
        //虽然上面有排空 这里还是判空
        response?.let {
            // Runs once per sync, with everything gathered from page 1 through the last page.
            onShareListOnSuccess(it, mShareResponseList)
        }
        return result
    }

    /*
    *  分享列表请求成功回调
    */
    private suspend fun onShareListOnSuccess(
        response: ShareListResponse,
        shareResponseList: MutableList<ShareResponse>
    ) {
        //获取全部本地云盘文件
        val allLocalShareList = shareFileManager.getAllShareList()
        LogUtils.dTag(
            TAG,
            "allLocalShareList size:$allLocalShareList allRemoteSize:${shareResponseList.size}"
        )
        //如果远程为空，代表服务端没有云盘文件，直接清空本地文件
        if (shareResponseList.isEmpty()) {
            // An empty server list and an empty local store leave isChange unset.
            if (allLocalShareList.isEmpty()) {
                return
            }
            response.isChange = true
            //证明本地有，但是服务器没有 删除本地
            shareFileManager.removeAll()
            return
        }
        //排空动态数据排列的云盘文件
        val shareResponses = LongSparseArray<ShareFile>()
        val newList = shareResponseList.map { shareResponse ->
            val shareFile = ShareFile(shareResponse)
            shareResponses.put(shareFile.serverId, shareFile)
            shareFile
        }
        //排空本地为空，代表本地沒有云盘文件，直接插入服务器的云盘文件
        if (allLocalShareList.isEmpty()) {
            response.isChange = true
            shareFileManager.insertList(newList)
            return
        }
        val removeList = ArrayList<ShareFile>()
        // Each local file either matches a server entry, which is then removed from the array, or
        // is queued for deletion; only files whose updateFile call reports a change are kept for
        // updating.
        val updateList = allLocalShareList.mapNotNull { shareFileLocal ->
            var isUpdateFile = false
            shareResponses.indexOfKey(shareFileLocal.serverId).let {
                if (it >= 0) {
                    // 本地存在该文件，进行更新操作。
                    val shareFile = shareResponses.get(shareFileLocal.serverId)
                    isUpdateFile = shareFileLocal.updateFile(shareFile)
                    if (isUpdateFile) {
                        response.isChange = true
                    }
                    shareResponses.remove(shareFileLocal.serverId)
                    return@let
                }
                //本地有，服务器没有 删除本地
                removeList.add(shareFileLocal)
            }
            if (isUpdateFile) {
                shareFileLocal
            } else {
                null
            }
        }
        if (updateList.isNotEmpty()) {
            shareFileManager.updateList(updateList)
        }
        if (removeList.isNotEmpty()) {
            response.isChange = true
            shareFileManager.removeList(removeList)
        }
        LogUtils.dTag(
            TAG,
            "updateList size:${updateList.size} removeList size:${removeList.size} newList size:${shareResponses.size()}"
        )
        // What is left in the array exists only on the server and is inserted as new local files.
        if (shareResponses.size() == 0) {
            return
        }
        response.isChange = true
        //新的服务器文件插入到本地
        shareFileManager.insertList(shareResponses.run {
            val newList = arrayListOf<ShareFile>()
            for (i in 0 until size()) {
                val key = this.keyAt(i)
                newList.add(get(key))
            }
            newList
        })
    }

    override suspend fun getShareListCount(position: Int): Int {
        return shareFileManager.getShareListCount(position)
    }

    override suspend fun getShareListByPage(
        pageSize: Int,
        currentPageSize: Int,
        position: Int
    ): List<ShareFile> {
        return shareFileManager.getShareListByPage(pageSize, currentPageSize, position)
    }

    override suspend fun removeShareFiles(serverIds: LongArray): Result<Boolean> {
        // Local rows are removed only after the server call succeeds, so a failed call leaves the
        // local list unchanged.
        val result = cloudRemote.removeShareFiles(serverIds)
        if (result.isSuccess) {
            shareFileManager.removeShareFiles(serverIds)
        }
        return result
    }

    companion object {
        private const val TAG = "MyShareListRepository"
    }
}
