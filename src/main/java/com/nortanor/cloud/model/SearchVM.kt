/*
 * Backs a search screen with a paged list of files read from local repository queries, and
 * triggers remote searches or folder syncs to refresh them. startSearch stores the criteria in
 * mutable fields and then calls firstLoad; later loads read those fields. loadLocalData and
 * requestRemoteData each choose between folder mode and search mode. Folder mode applies when a
 * folder is passed in, or when folderPath resolves to a file. Search mode applies when neither
 * gives a file. In search mode the query depends on searchType and, for file search, on the
 * searchFilterType string. Local pages go to _localResponseData and remote outcomes go to
 * _remoteResponseData as a Result.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.SearchRemoteOperation
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.FileSorts
import com.nortanor.cloud.data.repository.BoxFilesRepositorySource
import com.nortanor.cloud.data.repository.SearchRepositorySource
import com.nortanor.cloud.ui.home.MyDocumentActivity
import com.nortanor.cloud.utils.MMKVUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * 搜索
 */
@HiltViewModel
class SearchVM @Inject constructor(
    private val mRepository: SearchRepositorySource,
    private val mBoxFileRepository: BoxFilesRepositorySource
) : BaseBoxFileVM(mBoxFileRepository) {

    /**
     *  页面来源，见PAGE_TYPE_*
     */
    private var pageType = PAGE_TYPE_FILE_SEARCH
    /**
     * Search text used by the file search queries and carried on each Search result; only
     * clearSearch and startSearch change it.
     */
    private var searchKey: String = ""
    private var searchType: SearchRemoteOperation.SearchType = SearchRemoteOperation.SearchType.FILE_SEARCH

    //搜索分类类型：文件名、收藏或文档
    private var searchFilterType: String = "TYPE_SEARCH_FILE_NAME"

    //按Mime类型搜索时使用的类型集合
    private var searchMimeTypeSet: Set<String>? = null

    //指定文件夹路径
    private var folderPath: String? = null

    companion object {
        val TAG: String = SearchVM::class.java.simpleName
        //页面来源，from字段
        const val PAGE_TYPE_FILE_SEARCH = 0 //来源于搜索关键字
        const val PAGE_TYPE_HOME_DOCUMENT = 1 //文档类型入口
        const val PAGE_TYPE_HOME_FAVORITE = 2 //收藏类型入口
        const val PAGE_TYPE_HOME_RECENTLY = 3 //最近入口
        const val PAGE_TYPE_MIRROR_RECENTLY = 4 //最近使用

        /**
         * Upper limit that loadLocalSearchData places on the recent-files total.
         */
        const val RECENTLY_MAX_COUNT = 100    //最近修改最大个数
        /**
         * Int arithmetic: 7*24*60*60*1000 = 604,800,000 ms, which stays below Int.MAX_VALUE.
         */
        const val LAST_MODIFY_TIME_LENGTH = 7 * 24 * 60 * 60 * 1000  //最近修改时间长度，7天
        //最近修改搜索的起始时间戳
        val lastWeekTimeStamp: Long
            get() = 0L
    }

    /**
     * True only for FILE_SEARCH; loadLocalData uses it to decide whether a folder page is posted.
     */
    private fun isFileSearch(): Boolean {
        return searchType == SearchRemoteOperation.SearchType.FILE_SEARCH
    }

    /**
     * 设置搜索条件并重新加载
     * @param pageType 页面来源，见PAGE_TYPE_*
     * @param searchType 搜索类型
     * @param searchStr 搜索内容
     * @param searchFilterType 分类搜索
     * @param searchMimeTypeSet 按Mime类型搜索时的类型集合
     * @param folderPath 指定文件夹路径
     */
    fun startSearch(
        pageType: Int,
        searchType: SearchRemoteOperation.SearchType = SearchRemoteOperation.SearchType.FILE_SEARCH,
        searchStr: String = "",
        searchFilterType: String = "TYPE_SEARCH_FILE_NAME",
        searchMimeTypeSet: Set<String>? = null,
        folderPath: String? = null
    ) {
        // All criteria are assigned before firstLoad, because the load reads these fields rather
        // than taking arguments.
        this.pageType = pageType
        searchKey = searchStr
        this.searchType = searchType
        this.searchFilterType = searchFilterType
        this.searchMimeTypeSet = searchMimeTypeSet
        this.folderPath = folderPath
        firstLoad()
    }

    /**
     * Resets only the key; the type, filter, MIME set and folder path stay as they are, and no
     * reload is started.
     */
    fun clearSearch() {
        searchKey = ""
    }


    override suspend fun getChildrenCount(remotePath: String): Long {
        return mBoxFileRepository.getAllChildrenCount(remotePath)
    }

    override suspend fun getChildrenListByPage(remotePath: String, currentPageSize: Int, pageSize: Int): List<BoxFile> {
        // Both recent-file page types use the fixed mirrorRecentlyFileSort; all other pages use
        // the sort saved in MMKVUtils.searchSort.
        val sortType = when (pageType) {
            PAGE_TYPE_MIRROR_RECENTLY, PAGE_TYPE_HOME_RECENTLY -> FileSorts.mirrorRecentlyFileSort
            else -> FileSorts.getSortsType(MMKVUtils.searchSort)
        }
        return mBoxFileRepository.getChildrenListByPage(remotePath, currentPageSize, pageSize, sortType)
    }

    override suspend fun loadLocalData(folder: BoxFile?, currentPageSize: Int, pageSize: Int, syncSuccess: Boolean) {
        val isExistFolderPath = !folderPath.isNullOrEmpty()
        // When folderPath is non-empty it takes priority and the passed folder is ignored; the !!
        // relies on the isNullOrEmpty check just above.
        val boxFile = if (isExistFolderPath) { mBoxFileRepository.getFileByPath(folderPath!!) } else folder


        LogUtils.dTag(TAG, "loadFolderLocalData BoxFile remotePath:${boxFile?.remotePath}")
        // No resolvable folder, whether the path lookup found nothing or no folder was passed,
        // means the screen shows search results instead.
        if (boxFile == null) {
            loadLocalSearchData(currentPageSize, pageSize, syncSuccess)
        } else {
            val folderPath = boxFile.remotePath
            // The Long count is narrowed to Int for the page arithmetic below.
            val total = getChildrenCount(folderPath).toInt()
            val fileList = getChildrenListByPage(folderPath, currentPageSize, pageSize)
            // currentPageSize is the number of items already loaded, e.g. 20 loaded + 20 returned
            // = 40 < 45 total, so another page exists.
            val isHasNextPage = fileList.size + currentPageSize < total
            // 删除目标文件夹，返回onBackPress，localData更新不应该跳转
            if (isSamePage(boxFile) || isFileSearch() || isExistFolderPath) {
                _localResponseData.value = BaseFiles.LocalFile(boxFile).apply {
                    firstLoad = currentPageSize == 0
                    this.totalCount = total
                    this.fileList = fileList
                    hasMore = isHasNextPage
                    this.syncSuccess = syncSuccess
                }
            }
        }
    }

    /**
     * Mirrors loadLocalData: a null folder runs a server search, otherwise the folder is synced.
     */
    override suspend fun requestRemoteData(folder: BoxFile?, isSyncNow: Boolean) {
        LogUtils.dTag(TAG, "syncFolder start：boxFile remotePath:${folder?.remotePath}} isSyncOutDate:${folder?.isNeedSync()}")
        if (folder == null) {
            searchFromServer()
        } else {
            if (folder.isNeedSync() || isSyncNow) {
                // Records the isSyncNow flag and the folder, keyed by remote path, before the sync
                // operation starts.
                syncWorkMap[folder.remotePath] = Pair(isSyncNow, folder) // (isSyncNow,boxFile)
                mBoxFileRepository.syncFolderOperation(folder.remotePath)
            } else {
                // A folder that needs no sync is reported as OK right away.
                _remoteResponseData.value = Result.success(RemoteOperationResult.ResultCode.OK)
            }
        }
    }

    /**
     * 按搜索类型加载本地数据
     */
    private suspend fun loadLocalSearchData(currentPageSize: Int = 0, pageSize: Int = 20, syncSuccess: Boolean = true) {
        LogUtils.dTag(TAG, "currentPageSize:$currentPageSize  pageSize:$pageSize syncSuccess:$syncSuccess")
        var total = 0
        var isSyncSuccess = syncSuccess
        var list: List<BoxFile> = arrayListOf()
        // Any other search type leaves list empty and total 0, so an empty page with hasMore false
        // is posted.
        when (searchType) {
            SearchRemoteOperation.SearchType.FILE_SEARCH -> {
                list = getSearchListByPage(pageSize, currentPageSize)
                total = getSearchCount()
                //只有文件名搜索需要等待远程同步结果
                isSyncSuccess = searchFilterType != "TYPE_SEARCH_FILE_NAME"
            }
            SearchRemoteOperation.SearchType.FAVORITE_SEARCH -> {
                // Favorites always use sort type 1 and ignore the saved search sort.
                val searchSort = FileSorts.getSortsType(1)
                list = mRepository.getFavoriteListByPage(pageSize, currentPageSize, searchSort)
                total = mRepository.getFavoriteCount().toInt()
            }
            SearchRemoteOperation.SearchType.CONTENT_TYPE_SEARCH -> {
                // With no MIME set, the list stays empty and the total stays 0.
                searchMimeTypeSet?.let {
                    list = mRepository.getMimeTypeListByPage(pageSize, currentPageSize, it, "modified_timestamp")
                    total = mRepository.getMimeTypeCount(it).toInt()
                }
            }
            SearchRemoteOperation.SearchType.RECENTLY_MODIFIED_SEARCH -> {
                val timeStamp = lastWeekTimeStamp
                list = mRepository.getRecentlyFileList(pageSize, currentPageSize, timeStamp)
                // The total is capped, e.g. 250 recent files gives total 100, so hasMore turns
                // false once 100 items are loaded.
                total = mRepository.getRecentlyFileCount(timeStamp).toInt().coerceAtMost(RECENTLY_MAX_COUNT)
            }
            else -> {}
        }
        val isHasNextPage = list.size + currentPageSize < total
        LogUtils.dTag(TAG, "total:$total  list:${list.size}")
        // The result is wrapped in BaseFiles.Search with the current key, unlike the LocalFile
        // wrapper used in folder mode.
        _localResponseData.value = BaseFiles.Search<BoxFile>(searchKey).apply {
            firstLoad = currentPageSize == 0
            totalCount = total
            fileList = list
            hasMore = isHasNextPage
            this.syncSuccess = isSyncSuccess
        }
    }

    //调用远程搜索接口，并通知搜索结果
    private fun searchFromServer() {
        viewModelScope.launch {
            val result: Flow<RemoteOperationResult<*>>? = when (searchType) {
                SearchRemoteOperation.SearchType.FILE_SEARCH -> {
                    // Other filters send no request and post OK at once; null then makes the
                    // collect below do nothing.
                    if (searchFilterType == "TYPE_SEARCH_FILE_NAME") mRepository.searchFileOperation(searchKey) else {
                        _remoteResponseData.value = Result.success(RemoteOperationResult.ResultCode.OK)
                        null
                    }
                }
                SearchRemoteOperation.SearchType.FAVORITE_SEARCH -> mRepository.searchFavoriteOperation()
                // The remote request always uses the fixed "application/%" pattern, while the
                // local query uses searchMimeTypeSet.
                SearchRemoteOperation.SearchType.CONTENT_TYPE_SEARCH -> mRepository.searchMimeTypeOperation("application/%")
                SearchRemoteOperation.SearchType.RECENTLY_MODIFIED_SEARCH -> mRepository.searchRecentlyModifyOperation()
                else -> null
            }
            // Each emission of the flow posts one result, so several emissions replace the value
            // several times.
            result?.collect {
                LogUtils.dTag(TAG, it.toString())
                if (it.isSuccess) {
                    _remoteResponseData.value = Result.success(it)
                } else {
                    // A failure carries its own exception when it has one; otherwise a generic
                    // "search fail" exception is posted.
                    if (it.exception != null) {
                        _remoteResponseData.value = Result.failure(it.exception)
                    } else {
                        _remoteResponseData.value = Result.failure(Exception("search fail"))
                    }
                }
            }
        }
    }

    /**
     * Any filter other than favorite or document, including "TYPE_SEARCH_FILE_NAME", counts
     * matches by name.
     */
    private suspend fun getSearchCount(): Int {
        return when (searchFilterType) {
            "TYPE_SEARCH_FAVORITE" -> mRepository.getFavoriteSearchCount(searchKey)
            "TYPE_SEARCH_DOCUMENT" -> mRepository.getMimeTypeSearchCount(MyDocumentActivity.DOCUMENT_MIME_SET,searchKey)
            else -> mRepository.getSearchCount(searchKey)
        }.toInt()
    }

    /**
     * Uses the same filter branches as getSearchCount, so the page and the total come from the
     * same query family; the document query takes the sort before the MIME set.
     */
    private suspend fun getSearchListByPage(pageSize: Int, currentPageSize: Int): List<BoxFile> {
        val searchSort = FileSorts.getSortsType(MMKVUtils.searchSort)
        return when (searchFilterType) {
            "TYPE_SEARCH_FAVORITE" ->
                mRepository.getFavoriteSearchListByPage(pageSize, currentPageSize, searchKey, searchSort)
            "TYPE_SEARCH_DOCUMENT" ->
                mRepository.getMimeTypeSearchListByPage(pageSize, currentPageSize, searchSort, MyDocumentActivity.DOCUMENT_MIME_SET,searchKey)
            else ->
                mRepository.getSearchListByPage(pageSize, currentPageSize, searchKey, searchSort)
        }
    }

}
