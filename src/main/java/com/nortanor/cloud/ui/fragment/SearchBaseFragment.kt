/*
 * Base screen for search-style file lists that listens to a SearchVM's local and remote results
 * and decides which empty, blank or loading view the adapter shows. Each local response is handed
 * to the adapter, which may call setAdapterEmptyView to pick a view from the sync state, the
 * keyword and searchType. Remote results only choose between reloading local data and showing the
 * empty view. The observers are registered in lazyLoad, which runs after onViewCreated has set the
 * file view type.
 */
package com.nortanor.cloud.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.SearchRemoteOperation
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.model.FolderVM
import com.nortanor.cloud.model.SearchVM
import com.nortanor.cloud.ui.adapter.BaseFileAdapterListener
import kotlinx.coroutines.launch

/**
 * 搜索页的基页面框架
 */
abstract class SearchBaseFragment : BaseBoxFileFragment(), BaseFileAdapterListener<BoxFile> {

    abstract override fun getViewMode(): SearchVM
    /**
     * Sets the empty-view message and decides whether an empty keyword shows a blank view.
     */
    abstract val searchType: SearchRemoteOperation.SearchType

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapterController.setRvFileViewType()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        setupData()
    }

    private fun setupData() {
        // Both observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed; the coroutine only registers them.
        lifecycleScope.launch {
            getViewMode().localResponseData.observe(viewLifecycleOwner) {    //本地数据反馈
                // The loading dialog closes on every local response, including empty ones.
                dismissDialog(mLoadingDialog)
                // The lambda ignores its own argument and passes the outer response, so the empty
                // view is chosen from the same local data.
                adapterController.onDataResponse(it) { _ -> setAdapterEmptyView(it) }
                onSearchDataResponseBack(it)
            }

            //远程结果的反馈
            this@SearchBaseFragment.getViewMode().remoteResponseData.observe(viewLifecycleOwner) {
                // A failed Result, or a value that is not a RemoteOperationResult, is ignored.
                val result = (it.getOrNull() as? RemoteOperationResult<*>) ?: return@observe
                onRemoteResponse(result)
            }
        }
    }


    /**
     * Hook for subclasses, called after the adapter has taken each local response.
     */
    protected open fun onSearchDataResponseBack(localResponseData: BaseFiles<BoxFile>) {}

    private fun onRemoteResponse(result: RemoteOperationResult<*>) {
        if (result.isSuccess) {
            // A successful result with ETAG_CHANGED means the remote data differs from the local
            // copy, so the local list is reloaded instead of showing an empty view. This requires
            // getViewMode() to also be a FolderVM<BoxFile>, or the cast throws.
            if (result.code == RemoteOperationResult.ResultCode.ETAG_CHANGED) {
                lifecycleScope.launch {
                    //手动触发刷新.
                    (getViewMode() as FolderVM<BoxFile>).loadLocalData()
                }
            } else if (adapterController.isEmptyListState) {
                // A success without ETAG_CHANGED and an empty list shows the empty view for this
                // search type.
                setEmptyView(getEmptyViewInfo())
            }
        } else {
            //如果当前是空列表, 则展示空视图
            if (adapterController.isEmptyListState) {
                setEmptyView(getEmptyViewInfo())
            }
        }
    }

    /**
     * Example: a Search response with syncSuccess false and the keyword "abc" shows loading. With
     * an empty keyword under FILE_SEARCH it shows BLANK. A non-search response that synced uses
     * the default setEmptyView().
     */
    fun setAdapterEmptyView(localResponseData: BaseFiles<BoxFile>) {
        val syncSuccess = localResponseData.syncSuccess
        if (localResponseData is BaseFiles.Search) {
            if (syncSuccess) {
                setEmptyView(getEmptyViewInfo())
            } else {
                if (localResponseData.search.isNotEmpty()) {
                    //有搜索关键字就是loading
                    setLoadingView()
                } else {
                    if (searchType == SearchRemoteOperation.SearchType.FILE_SEARCH) { //空关键字. 取消搜索
                        setEmptyView(ErrorViewInfo.BLANK)
                    } else {    //空关键字
                        setEmptyView(getEmptyViewInfo())
                    }
                }
            }
        }else{
            if (syncSuccess) {
                setEmptyView()
            } else {
                if (searchType == SearchRemoteOperation.SearchType.FILE_SEARCH) {
                    setEmptyView(ErrorViewInfo.BLANK)
                } else {
                    setEmptyView(getEmptyViewInfo())
                }
            }
        }
    }

    /**
     * FAVORITE_SEARCH shows the collection message, FILE_SEARCH the search message, and any other
     * type the default list message.
     */
    private fun getEmptyViewInfo(): ErrorViewInfo {
        return when (searchType) {
            SearchRemoteOperation.SearchType.FAVORITE_SEARCH -> {
                ErrorViewInfo.COLLECTION_EMPTY
            }

            SearchRemoteOperation.SearchType.FILE_SEARCH -> {
                ErrorViewInfo.SEARCH_EMPTY
            }

            else -> {
                ErrorViewInfo.LIST_EMPTY_DEFAULT
            }
        }
    }

    companion object {
        private const val TAG = "SearchBaseFragment"
    }

}
