/*
 * Pages through locally stored cloud-disk files, either as search results or as one folder's
 * children, and publishes each page to _localResponseData. startSearch stores the key and search
 * type, then calls firstLoad inherited from BaseCDFileVM. loadLocalData sends a null folder to the
 * search queries and a real folder to the folder-child queries. searchKey and searchType are state
 * shared by every search query, so they must be set before a search load runs. Both paths work out
 * hasMore by comparing offset plus returned rows with a total count.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.FileSorts
import com.nortanor.cloud.data.repository.CloudDiskRepositorySource
import com.nortanor.cloud.data.repository.SearchCDRepositorySource
import com.nortanor.cloud.ui.home.MyDocumentActivity
import com.nortanor.cloud.utils.MMKVUtils
import javax.inject.Inject

// 搜索功能的 ViewModel
@HiltViewModel
class SearchCDVM @Inject constructor(
    private val mSearchRepository: SearchCDRepositorySource,
    private val mCDRepository: CloudDiskRepositorySource
) : BaseCDFileVM(mCDRepository) {
    /**
     * Empty until startSearch sets it. clearSearch resets only this key and leaves searchType as
     * it was last set.
     */
    private var searchKey: String = ""
    /**
     * Chooses the query family in both getSearchCount and getSearchListByPage. Any value other
     * than the favorite or document strings falls back to the plain search.
     */
    private var searchType: String = "TYPE_SEARCH_CD_FILE_NAME"

    override suspend fun getAllChildrenCount(parent: String): Int {
        return mCDRepository.getAllChildrenCount(parent)
    }

    override suspend fun getChildrenListByPage(
        parent: String,
        pageSize: Int,
        currentPageSize: Int
    ): List<CloudDiskFile> {
        // The sort order comes from the stored search-sort preference, so folder children here are
        // ordered the same way as search results.
        val sorts = FileSorts.getCDFileSortsType(MMKVUtils.getSearchCDSort())
        val list: List<CloudDiskFile> =
            mCDRepository.getChildrenListByPage(parent, pageSize, sorts, currentPageSize)
        return list
    }

    /**
     * Both fields are assigned before firstLoad, so the reload queries with the new key and type.
     */
    fun startSearch(searchStr: String, searchType: String) {
        this.searchKey = searchStr
        this.searchType = searchType
        firstLoad()
    }

    /**
     * Triggers no reload and leaves searchType unchanged.
     */
    fun clearSearch() {
        this.searchKey = ""
    }

    override suspend fun loadLocalData(
        folder: CloudDiskFile?,
        currentPageSize: Int,
        pageSize: Int,
        syncSuccess: Boolean
    ) {
        // A null folder means the search result list, not a folder's children. That path runs with
        // the caller's offset and page size, and counts as sync success.
        if (folder == null) {
            loadLocalSearchData(currentPageSize, pageSize)
            return
        }
        val remotePath = folder.remotePath
        val allChildrenCount = getAllChildrenCount(remotePath)
        val list: List<CloudDiskFile> =
            getChildrenListByPage(remotePath, pageSize, currentPageSize)
        // Example: offset 40, 20 rows returned, total 70 gives 60 < 70, so another page exists. An
        // empty page at the end gives false.
        val hasMoreLoad = (currentPageSize + list.size) < allChildrenCount

        // The page is dropped when isSamePage(folder) is false.
        if (isSamePage(folder)) {
            _localResponseData.value = BaseFiles.LocalFile(folder).apply {
                // Offset 0 marks this as the first page rather than an appended one.
                this.firstLoad = currentPageSize == 0
                this.totalCount = allChildrenCount
                this.fileList = list
                this.hasMore = hasMoreLoad
                this.syncSuccess = syncSuccess
            }
        }
    }

    // 搜索只使用本地数据，不请求远程
    override suspend fun requestRemoteData(folder: CloudDiskFile?, isSyncNow: Boolean) {
    }


    // 加载本地搜索数据
    private suspend fun loadLocalSearchData(
        currentPageSize: Int = 0,
        pageSize: Int = 20,
        syncSuccess: Boolean = true
    ) {
        LogUtils.dTag(BaseCDFileVM.TAG, "currentPageSize:$currentPageSize  pageSize:$pageSize syncSuccess:$syncSuccess")
        // The count and the page come from two separate queries using the same key and type.
        val allChildrenCount = getSearchCount()
        val list: List<CloudDiskFile> = getSearchListByPage(pageSize, currentPageSize)
        val hasMoreLoad: Boolean = (currentPageSize + list.size) < allChildrenCount
        LogUtils.dTag(BaseCDFileVM.TAG, "total:$allChildrenCount  list:${list.size}")
        // Unlike the folder path, search results are published without a page check and are tagged
        // with the current key.
        _localResponseData.value = BaseFiles.Search<CloudDiskFile>(searchKey).apply {
            this.firstLoad = currentPageSize == 0
            this.totalCount = allChildrenCount
            this.fileList = list
            this.hasMore = hasMoreLoad
            this.syncSuccess = syncSuccess
        }
    }

    private suspend fun getSearchCount(): Int =
        when (searchType) {
            "TYPE_SEARCH_CD_FAVORITE" -> {
                // The repository counts are converted with toInt before use.
                mSearchRepository.getFavoriteSearchCount(searchKey).toInt()
            }

            "TYPE_SEARCH_CD_DOCUMENT" -> {
                // Document search narrows results to the MIME types in DOCUMENT_MIME_SET.
                mSearchRepository.getMimeTypeSearchCount(MyDocumentActivity.DOCUMENT_MIME_SET, searchKey).toInt()
            }

            else -> {
                mSearchRepository.getSearchCount(searchKey).toInt()
            }
        }

    private suspend fun getSearchListByPage(
    pageSize: Int,
    currentPageSize: Int
    ): List<CloudDiskFile> {
        val sorts = FileSorts.getCDFileSortsType(MMKVUtils.getSearchCDSort())

        // These branches must match getSearchCount, so that the total and the page come from the
        // same filter and hasMore stays correct.
        return when (searchType) {
            "TYPE_SEARCH_CD_FAVORITE" -> {
                mSearchRepository.getFavoriteSearchListByPage(pageSize, currentPageSize, searchKey, sorts)
            }

            "TYPE_SEARCH_CD_DOCUMENT" -> {
                // 文档
                mSearchRepository.getMimeTypeSearchListByPage(
                    pageSize,
                    currentPageSize,
                    sorts,
                    MyDocumentActivity.DOCUMENT_MIME_SET,
                    searchKey
                )
            }

            else -> {
                mSearchRepository.getSearchListByPage(pageSize, currentPageSize, searchKey, sorts)
            }
        }
    }

}
