/*
 * Drives a paged, folder-by-folder file browser that shows locally stored entries first and then
 * asks for a remote sync, publishing local pages through localResponseData and sync results
 * through remoteResponseData. Subclasses supply loadLocalData and requestRemoteData, while this
 * class picks the folder and page to ask for. Each step down into a folder saves a snapshot of the
 * shown list, scroll position and paging flags in a SparseArray keyed by the hash of the clicked
 * folder's parent path and tagged with its depth level. Stepping back pops the deepest snapshot
 * and republishes it. The current folder is read back from the latest published value, so it
 * changes whenever that LiveData is set.
 */
package com.nortanor.cloud.model

import android.util.SparseArray
import androidx.core.util.size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BoxFile
import kotlinx.coroutines.launch

abstract class FolderVM <T:BaseFile>: BaseRvVM() {
    companion object {
        private const val TAG = "MyShareListVM"
        const val REQUEST_SIZE = 20
    }

    /**
     * Set by subclasses after a local read and by onBrowsedUpTo when a snapshot is restored;
     * getCurrentFolder reads the folder from it.
     */
    protected val _localResponseData : MutableLiveData<BaseFiles<T>> by lazy { MutableLiveData<BaseFiles<T>>() }
    val localResponseData : LiveData<BaseFiles<T>> by lazy { _localResponseData }
    protected val _remoteResponseData : MutableLiveData<Result<Any>> by lazy { MutableLiveData<Result<Any>>() }
    val remoteResponseData : LiveData<Result<Any>> by lazy { _remoteResponseData }

    /**
     * Levels run 0 to size-1 in insertion order while keys differ; a put with a key already
     * present replaces that entry without growing the map.
     */
    protected val _adapterStateMap : SparseArray<BaseFiles.LocalFileState<T>> by lazy {
        SparseArray<BaseFiles.LocalFileState<T>>()
    }

    /**
     * 首次进入页面加载
     */
    override fun firstLoad() {
        viewModelScope.launch {
            // Browsing restarts with no folder, which isParentFile and isRootPath treat as the
            // root, so snapshots from an earlier browse are dropped first.
            _adapterStateMap.clear()
            loadSqlAndSyncFolder()
        }
    }


    override fun reload() {

        viewModelScope.launch {
            loadSqlAndSyncFolder(getCurrentFolder(),true)
        }
    }

    override fun nextLoad(currentPageSize: Int){
        viewModelScope.launch {
            // Passes the count already shown so the subclass can continue after it, using the
            // default page size REQUEST_SIZE of 20.
            loadLocalData(getCurrentFolder(),currentPageSize)
        }
    }



    /**
     * 点击item进入同级文件夹时采样该方法。需要保存当前页面[index,top]信息
     * @param title 塞到adapterState中，title是Fragment中清单的第一项
     * @param clickFile 点击进入的文件夹，也是下一页显示的文件列表的的父文件。
     * @param data 当前页面的文件列表
     * @param position Focus的Item位置(index)，通常是被点击的item。
     * @param offset Focus的Item离屏幕顶端的距离，如果是被点击item，且没有滚动过，通常是0。
     */
    open fun onBrowsedDownTo(title:String,clickFile:T,data:List<T>,position:Int,offset:Int) {
        LogUtils.dTag(TAG, "onBrowsedDownTo click:${clickFile} currentFolder:${getCurrentFolder()}")
        var currentFolder = getCurrentFolder()
        var hasMoreNew = false
        var totalCountNew = 0
        currentFolder.let {
            // Paging flags carry over only when the clicked folder is a child of the folder on
            // screen; with no value yet, hasMore defaults to true.
            if(isParentFile(it,clickFile)) {
                hasMoreNew = _localResponseData.value?.hasMore ?: true
                totalCountNew = _localResponseData.value?.totalCount ?: 0
            } else {
                //currentFolder不是下一页的文件夹的父文件夹，是直接从ShareFolder点击下来的
                currentFolder = null
            }
        }

        // level is the map size before insertion, e.g. with snapshots at levels 0 and 1 the new
        // one gets level 2, which getLastAdapterState then finds as the deepest.
        val adapterState = BaseFiles.LocalFileState<T>(title,level = _adapterStateMap.size,clickFile,lastFile = currentFolder,position,offset).apply {
            this.fileList = ArrayList(data)
            this.totalCount = totalCountNew //必须要赋值。adapterState是直接从缓存中找的
            this.hasMore = hasMoreNew
            //这里赋值是为了，返回时，有 上拉加载更多功能
            this.firstLoad = true
        }

        // Uses the same key that getAdapterState computes from a parent path string.
        _adapterStateMap.put(getParentKey(clickFile),adapterState)
        viewModelScope.launch {
            loadSqlAndSyncFolder(clickFile)
        }
    }

    /**
     * 只有返回上一页时采样此方法
     */
    open fun onBrowsedUpTo() {
        LogUtils.dTag(TAG, "onBrowsedUpTo size:${_adapterStateMap.size}")
        // Only the deepest snapshot is restored, and removing it makes the previous level the
        // deepest for the next back step; an empty map leaves everything unchanged.
        getLastAdapterState()?.let { lastState ->
            val indexOfValue = _adapterStateMap.indexOfValue(lastState)
            _adapterStateMap.removeAt(indexOfValue)
            _localResponseData.value = lastState
        }
    }

    open fun getCurrentFolder():T? {
        // Gives null when the published value is not a LocalFile, and isRootPath then reports
        // root.
        return (_localResponseData.value as? BaseFiles.LocalFile)?.lastFile
    }

    /**
     * Property form of getCurrentFolder(); the JVM getter gets its own name so it does not clash.
     */
    val currentFolder: T?
        @JvmName("currentFolderValue") get() = getCurrentFolder()

    protected open suspend fun loadSqlAndSyncFolder(folder:T? = null,syncNow:Boolean = false) {
        // Stored rows are published before the remote request starts, with syncSuccess false.
        loadLocalData(folder, syncSuccess = false)
        requestRemoteData(folder,syncNow)
    }

    abstract suspend fun loadLocalData(folder:T? = null,currentPageSize:Int = 0,pageSize:Int = REQUEST_SIZE,syncSuccess:Boolean = true)

    abstract suspend fun requestRemoteData(folder:T? = null, isSyncNow:Boolean = false)

    private fun isSamePage(remotePath:String,isRoot:Boolean):Boolean {
        // With a saved snapshot the check compares its clicked folder's path; with none, it is
        // true only when both the screen and the checked file are at root.
        return getLastAdapterState()?.let { it.clickFile?.remotePath == remotePath } ?: (isRootPath() && isRoot)
    }

    fun getLastAdapterState():BaseFiles.LocalFileState<T>? {
        if(_adapterStateMap.size > 0) {
            val lastPosition = _adapterStateMap.size - 1
            // A linear scan is needed because SparseArray orders entries by key, not by level;
            // with size 3 it looks for level 2.
            for (keyIndex in 0 until _adapterStateMap.size) {
                val key =
                    _adapterStateMap.keyAt(keyIndex)
                val adapterState = _adapterStateMap.valueAt(keyIndex)
                if(adapterState.level == lastPosition) {
                    LogUtils.dTag(
                        TAG,
                        "getLastAdapterState:folder:$adapterState hashKey:$key lastPosition:$lastPosition"
                    )
                    return adapterState
                }
            }
        }
        return null
    }

    open fun isSamePage(curFile:T?):Boolean {
        // A null file or one at ROOT_PATH counts as root, and a null file's path falls back to an
        // empty string.
        val isRoot = curFile == null || curFile.remotePath == BoxFile.ROOT_PATH
        val remotePath = curFile?.remotePath ?: ""
        return isSamePage(remotePath,isRoot)
    }

    open fun isParentFile(currentFolder:T?,clickFile:T):Boolean {
        // Also matches at the top level: no current folder and a clicked file whose parent is
        // empty.
        return currentFolder?.remotePath == clickFile.parent ||
                (currentFolder == null && clickFile.parent.isEmpty())
    }

    open fun isRootPath():Boolean {
        val currentFolder = getCurrentFolder()
        // Elvis binds tighter than ||, so a null folder or an empty map both give true.
        return currentFolder?.isRoot ?: true || _adapterStateMap.size == 0
    }

    /**
     * Property form of isRootPath(); the JVM getter gets its own name so it does not clash.
     */
    val isRootPath: Boolean
        @JvmName("isRootPathValue") get() = isRootPath()

    open fun getParentKey(clickFile:T):Int {
        // Parent paths whose strings share a hash map to the same key.
        return clickFile.parent.hashCode()
    }

    fun getAdapterState(parent:String):BaseFiles.LocalFileState<T>? {
        return _adapterStateMap[parent.hashCode()]
    }

}
