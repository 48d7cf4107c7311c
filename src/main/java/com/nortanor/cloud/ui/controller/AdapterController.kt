/*
 * Keeps a selectable file list, its RecyclerView fragment and toolbar in step as data arrives and
 * the user moves between selection modes. Responses from the data layer enter through
 * onDataResponse and onRemoteResponse, which refill the adapter, restore the scroll position, set
 * the empty or loading view and update the load-more footer. enterSelectMode cycles the current
 * operateMode through the entries of a SparseArray taken from the listener. setOperateMode,
 * updateToolbarUi and updateSelectedOperateAdapter then redraw the list, title and action bar.
 * Clicks on the action bar or the bottom "more" dialog read the current selection, hand it to the
 * matching AdapterResponseListener callback, and usually end selection mode afterwards.
 */
package com.nortanor.cloud.ui.controller

import android.util.SparseArray
import android.view.MenuItem
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.data.FavoriteCDFile
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.data.ShareFile
import com.nortanor.cloud.databinding.DialogBottomMoreBinding
import com.nortanor.cloud.model.FolderVM
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.ui.adapter.BaseOperateMenuAdapter
import com.nortanor.cloud.ui.adapter.MoreOperateMenuAdapter
import com.nortanor.cloud.ui.adapter.MoreOperateVpAdapter
import com.nortanor.cloud.ui.adapter.OperateMode
import com.nortanor.cloud.ui.adapter.SelectionAdapter
import com.nortanor.cloud.ui.fragment.BaseRvFragment
import com.nortanor.cloud.ui.fragment.BoxFilesFragment
import com.nortanor.cloud.ui.fragment.CloudDiskFragment
import com.nortanor.cloud.ui.fragment.MoreOperateDetailFragment
import com.nortanor.cloud.ui.fragment.MoreOperateListFragment
import com.nortanor.cloud.utils.DialogUtil
import com.nortanor.cloud.widget.BaseFileLoadMoreView
import kotlinx.coroutines.launch

/**
 * Works for any BaseFile subtype; getMenuMoreList and getModifiedTime pick their behaviour by the
 * runtime file class.
 */
class AdapterController<T : BaseFile>
(
    val adapter: SelectionAdapter<T>,
    val fragment: BaseRvFragment,
    val listener: AdapterResponseListener<T>


) {
    /**
     * Last scroll state seen by the listener added in init; its start value 0 equals
     * RecyclerView.SCROLL_STATE_IDLE, so restoreRvState may scroll before any scrolling has
     * happened.
     */
    private var rvNewState: Int = 0

    /**
     * Mode objects keyed by integer; setOperateMode swaps operateMode to the entry stored under
     * the given key.
     */
    private val operateModes: SparseArray<OperateMode.XFileMode> by lazy {
        listener.getXFileOperateModes()
    }

    /**
     * Built on first use by updateSelectedOperateAdapter. The selection is read when the click
     * happens, so an empty selection makes the click do nothing.
     */
    private val selectedOperateAdapter: BaseOperateMenuAdapter by lazy {
        BaseOperateMenuAdapter().apply {
            setOnItemClickListener { _, _, position ->
                //处理点击事件
                val selectedList = adapter.getSelectedFileList()
                if (selectedList.isEmpty()) return@setOnItemClickListener
                val info = data[position]
                // The more item returns early, so the selection and mode stay in place while the
                // dialog is open; moreOperateListOnItemClickListener reads that selection again
                // later.
                if (info is OperateMenuInfo.FileOperateMore) {
                    ///根据1~n个文件类型展示
                    showMoreDialog(selectedList)
                    return@setOnItemClickListener
                } else if (info is OperateMenuInfo.FileOperateDownload) {
                    listener.onOperateDownload(selectedList)
                } else if (info is OperateMenuInfo.FileOperateCollection) {
                    listener.onOperateCollection(selectedList)
                } else if (info is OperateMenuInfo.FileOperateRename) {
                    listener.onOperateRename(selectedList)
                } else if (info is OperateMenuInfo.FileOperateDelete) {
                    listener.onOperateDelete(selectedList)
                } else if (info is OperateMenuInfo.FileOperateMove) {
                    listener.onOperateMove(selectedList)
                } else if (info is OperateMenuInfo.FileOperateCopy) {
                    listener.onOperateCopy(selectedList)
                } else if (info is OperateMenuInfo.FileOperateLinkShare) {
                    listener.onOperateLinkShare(selectedList)
                } else if (info is OperateMenuInfo.FileOperateCancelLinkShare) {
                    listener.onOperateCancelLinkShare(selectedList)
                } else if (info is OperateMenuInfo.FileOperateCopyLink) {
                    listener.onOperateCopyLink(selectedList)
                } else if (info is OperateMenuInfo.FileOperateSaveToAlbum) {
                    listener.onOperateSaveToAlbum(selectedList)
                } else if (info is OperateMenuInfo.FileOperateMoveToGroup) {
                    listener.onOperateMoveToGroup(selectedList)
                } else if (info is OperateMenuInfo.FileOperateCreateGroup) {
                    listener.onOperateCrateGroup(selectedList)
                }

                // A menu item that matches no branch still reaches this point, so it also ends
                // selection mode when the listener asks for that.
                if (listener.isOperateAfterExitMode()) {
                    operateUnSelectedAction()
                }
            }
        }

    }



    /**
     * Click handler for the list page of the more dialog. Forward, delete and link share close the
     * dialog before calling the listener; move, copy and the two backup items leave it open.
     */
    private val moreOperateListOnItemClickListener: OnItemClickListener by lazy {
        OnItemClickListener { opAdapter, _, position ->
            val selectedList = adapter.getSelectedFileList()
            if (selectedList.isEmpty()) return@OnItemClickListener
            val data = opAdapter.data[position]
            if (data is OperateMenuInfo.FileOperateMoreForward) {
                fragment.dismissDialog(mMoreDialog)
                listener.onOperateMoreForward(selectedList)
            } else if (data is OperateMenuInfo.FileOperateMoreMove) {
                listener.onOperateMoreMove(selectedList)
            } else if (data is OperateMenuInfo.FileOperateMoreCopy) {
                listener.onOperateMoreCopy(selectedList)
            } else if (data is OperateMenuInfo.FileOperateMoreDelete) {
                fragment.dismissDialog(mMoreDialog)
                listener.onOperateMoreDelete(selectedList)
            } else if (data is OperateMenuInfo.FileOperateMoreBackupToBox) {
                listener.onOperateMoreBackupToBox(selectedList)
            } else if (data is OperateMenuInfo.FileOperateMoreBackupToCD) {
                listener.onOperateMoreBackupToCD(selectedList)
            } else if (data is OperateMenuInfo.FileOperateMoreLinkShare) {
                fragment.dismissDialog(mMoreDialog)
                listener.onOperateMoreLinkShare(selectedList)
            }

            if (listener.isOperateAfterExitMode()) {
                operateUnSelectedAction()
            }
        }
    }

    //更多操作底部对话框
    internal val mOperateListFragment: MoreOperateListFragment by lazy {
        // First page of the more dialog; the detail-info click moves the pager to index 1, which
        // is the detail page in moreOperateVpAdapter's list.
        MoreOperateListFragment(moreOperateListOnItemClickListener).apply {
            setMoreOperateListActionListener(object :
                MoreOperateListFragment.MoreOperateListActionListener {
                override fun onDetailInfoClick() {
                    _menuMoreDialogBinding.dbmContentVp2.setCurrentItem(1)
                }
            })
        }
    }

    /**
     * Second page of the more dialog; its close button dismisses the whole dialog, not only this
     * page.
     */
    internal val mOperateDetailFragment: MoreOperateDetailFragment by lazy {
        MoreOperateDetailFragment().apply {
            setMoreOperateListActionListener(object :
                MoreOperateDetailFragment.MoreOperateDetailActionListener {
                override fun onCloseClick() {
                    fragment.dismissDialog(mMoreDialog)
                }
            })
        }
    }

    /**
     * The page order here, list then detail, is what the indexes 0 and 1 used in showMoreDialog
     * and the list page's listener rely on.
     */
    private val moreOperateVpAdapter: MoreOperateVpAdapter by lazy {
        MoreOperateVpAdapter(
            fragment,
            mutableListOf(
                mOperateListFragment, mOperateDetailFragment
            )
        )
    }

    /**
     * Inflated once and reused for every opening of the dialog; the indicator is bound to the same
     * pager that receives the two pages.
     */
    internal val _menuMoreDialogBinding: DialogBottomMoreBinding by lazy {
        DialogBottomMoreBinding.inflate(fragment.layoutInflater).also {
            it.dbmContentVp2.adapter = moreOperateVpAdapter
            it.dbmContentIndicator.setViewPager(it.dbmContentVp2)
        }
    }
    /**
     * Created on the first showMoreDialog call; building it also inflates _menuMoreDialogBinding.
     */
    internal val mMoreDialog: MaterialDialog by lazy {
        DialogUtil.simpleBottomDialog(fragment.requireContext(), _menuMoreDialogBinding.root, fragment)
    }

    /**
     * Reading operateModes here forces listener.getXFileOperateModes() during construction. The
     * SparseArray must hold UN_SELECTED and the literal keys 1 and 2 used below. A missing key
     * yields null, which fails this non-null property.
     */
    var operateMode: OperateMode.XFileMode = operateModes[OperateMode.UN_SELECTED]
        private set

    /**
     * A FavoriteCDFile is wrapped in a CloudDiskFile so it gets the cloud-disk menu. Any other
     * type gets an empty list, so the dialog's list page has no items.
     */
    internal fun getMenuMoreList(file: T): List<OperateMenuInfo> {
        return when (file) {
            is BoxFile -> MoreOperateMenuAdapter.getBoxFileMoreList(file)
            is CloudDiskFile -> MoreOperateMenuAdapter.getCDFileMoreMoreList(file)
            is FavoriteCDFile ->MoreOperateMenuAdapter.getCDFileMoreMoreList(CloudDiskFile(file))
            else -> ArrayList()
        }
    }

    /**
     * Runs after the property initializers above, so operateModes has already been read by then.
     */
    init {
        fragment.getRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                rvNewState = newState
            }
        })
    }

    /**
     * A full notifyDataSetChanged makes every row rebind for the new mode. Pull-to-refresh is
     * turned off for as long as the mode reports isMode.
     */
    fun setOperateMode(key: Int) {
        this.operateMode = operateModes[key]
        LogUtils.dTag(TAG, "setOperateMode:$operateMode")

        adapter.getAdapter().notifyDataSetChanged()

        fragment.getRefreshLayout()?.let { refreshLayout ->
            refreshLayout.setEnableRefresh(!operateMode.isMode)
        }
    }

    /**
     * Worked example: totalCount 25 and firstLoad true with 20 files clears the adapter, adds the
     * 20 files, notifies and scrolls; a later call with firstLoad false appends the next page.
     * With totalCount 0 and an empty list, the adapter is cleared and emptyListAction, or else the
     * empty or loading view, is shown.
     */
    fun onDataResponse(localResponseData: BaseFiles<T>, emptyListAction: ((BaseFiles<T>) -> Unit)? = null) {
        val isLocal = localResponseData is BaseFiles.LocalFileState
        val totalCount = localResponseData.totalCount
        val firstLoad = localResponseData.firstLoad
        val hasMore = localResponseData.hasMore
        val fileList = localResponseData.fileList
        val syncSuccess = localResponseData.syncSuccess
        LogUtils.dTag(TAG, "onDataResponse localResponseData:$localResponseData")
        var isSelectedAllModeAdapter = false
        // In select-all mode newly arriving rows are marked checked, and the flag makes the
        // toolbar count below use the whole data size.
        if (operateMode.isSelectedAll && fileList.isNotEmpty()) {
            isSelectedAllModeAdapter = true
            fileList.forEach {
                it.isChecked = true
            }
        }

        // When totalCount is positive, a load-more relies on addData's own notifying and a first
        // load is notified in full. When it is zero or less, the list is rebuilt from scratch and
        // notified in full below.
        if (totalCount > 0) {//to get data
            if (firstLoad) {
                adapter.getAdapter().data.clear()
                adapter.getAdapter().addData(fileList)
                adapter.getAdapter().notifyDataSetChanged()

                // A local state carries a saved position and offset to return to; a remote first
                // load always goes back to the top.
                if (isLocal) {
                    localResponseData as BaseFiles.LocalFileState
                    restoreRvState(localResponseData.position, localResponseData.offset)
                } else {
                    restoreRvState(0, 0)

                }
            } else {//to load more
                adapter.getAdapter().addData(fileList)
            }
        } else {// to remove size
            // Reached when totalCount is zero or less.
            adapter.getAdapter().data.clear()

            if (fileList.isNotEmpty()) {
                adapter.getAdapter().addData(fileList)

                // Local results keep the current scroll position here; only remote ones jump to
                // the top.
                if (!isLocal) {
                    restoreRvState(0, 0)
                }
            } else {
                if (emptyListAction != null) {
                    emptyListAction.invoke(localResponseData)
                } else {
                    // An empty list shows the empty view only when syncSuccess is true; otherwise
                    // it shows the loading view.
                    if (syncSuccess) {
                        fragment.setEmptyView()
                    } else {
                        fragment.setLoadingView()
                    }
                }
            }

            adapter.getAdapter().notifyDataSetChanged()
        }

        //更新刷新与加载更多状态
        fragment.getRefreshLayout()?.let { refreshLayout ->
            refreshLayout.setEnableRefresh(!operateMode.isMode)
            if (refreshLayout.isRefreshing) {
                refreshLayout.finishRefresh()
            }
        }

        // Load-more is switched back on with every response, whatever state the footer was left
        // in.
        val loadMoreModule = adapter.getAdapter().loadMoreModule.apply {
            isEnableLoadMore = true
        }
        loadMoreModule.run {
            if (!hasMore) {
                val loadEndText = localResponseData.loadEndText
                // Text from the response wins. Otherwise the footer picks its own text from the
                // list just loaded on a first load, or from all accumulated rows after a
                // load-more.
                if (loadEndText.isNotEmpty()) {
                    (loadMoreView as BaseFileLoadMoreView).setLoadEndText(loadEndText)
                } else {
                    val autoListData = if (firstLoad) {
                        fileList
                    } else {
                        adapter.getAdapter().data
                    }

                    (loadMoreView as BaseFileLoadMoreView).autoSetLoadEndText(autoListData)
                }

                // No more pages: the footer shows its end state. The else branch only completes
                // this page so the next one can be requested.
                loadMoreEnd()
            } else {
                loadMoreComplete()
            }
        }


        // Outside any mode the count stays 0. In select mode it is the number of checked rows.
        var selectedCount = 0
        if (isSelectedAllModeAdapter) {
            selectedCount = adapter.getDataSize()
        } else if (operateMode.isMode) {
            selectedCount = adapter.getSelectedCount()
        }

        updateToolbarUi(selectedCount)

    }

    /**
     * Acts only while the adapter holds no rows. A Result is either a success or a failure, so
     * exactly one of the two empty views is set.
     */
    fun onRemoteResponse(result: Result<Any>) {
        LogUtils.dTag(
             TAG, "onRemoteResponse adapter site :${adapter.getDataSize()} result:$result")

        if (isEmptyListState) {
            if (result.isSuccess) {
                fragment.setEmptyView()
            }

            if (result.exceptionOrNull() != null) {
                fragment.setEmptyView(ErrorViewInfo.LIST_NETWORK_ERROR)
            }
        }
    }


    /**
     * Does nothing while the user is dragging or the list is settling, so a late response does not
     * move the list under the user's finger. The cast also holds for the grid layout, because
     * GridLayoutManager extends LinearLayoutManager.
     */
    private fun restoreRvState(position: Int, offset: Int) {
        LogUtils.dTag(TAG, "restoreRvState position:$position  offset:$offset")
        if (rvNewState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = fragment.getRecyclerView().layoutManager as LinearLayoutManager

            if (position == 0 && offset == 0) {
                layoutManager.scrollToPosition(0)
            } else {
                layoutManager.scrollToPositionWithOffset(position, offset)
            }
        }
    }


    /**
     * An empty list shows a toast and leaves the mode as it is; otherwise each call advances the
     * selection cycle one step.
     */
    fun enterSelectMode(isSelectedSingle: Boolean = false) {
        if (adapter.getDataSize() == 0) {
            ToastUtils.show(R.string.selected_mode_empty_data_tip)
            return
        }

        operateModeAction(
            isSelectedSingle
        )

    }

    /**
     * Cycle: unselected goes to select mode (key 1), select goes to select-all (key 2), and
     * select-all goes back to select mode with all checks cleared.
     */
    private fun operateModeAction(isSelectedSingle: Boolean = false) {
        if (operateMode.isUnSelected) {
            operateSelectedAction(isSelectedSingle)
        } else if (operateMode.isSelected) {
            operateSelectedAllAction()
        } else if (operateMode.isSelectedAll) {
            operateSelectedAction()
        }
    }

    /**
     * When leaving select-all, the checks are reset and the count is 0. With isSelectedSingle,
     * rows that are already checked are counted; for example, one row already checked gives a
     * count of 1.
     */
    private fun operateSelectedAction(isSelectedSingle: Boolean = false) {
        val selectedCount = if (operateMode.isSelectedAll) {
            adapter.resetCheck()
            0
        } else {
            if (isSelectedSingle) {
                adapter.getSelectedCount()
            } else {
                0
            }
        }

        setOperateMode(1) // 选中模式
        updateSelectedOperateAdapter(selectedCount)
        updateToolbarUi(selectedCount)

        listener.onOperateSelected()
    }

    /**
     * allChecked runs before the mode change, so the rebind in setOperateMode already shows every
     * row as checked.
     */
    private fun operateSelectedAllAction() {
        adapter.allChecked()
        setOperateMode(2) // 全选模式

        val selectedCount = adapter.getDataSize()
        updateSelectedOperateAdapter(selectedCount)
        updateToolbarUi(selectedCount)

        listener.onOperateSelectedAll()
    }

    /**
     * The checks are cleared before the mode switch so the rebind draws unchecked rows. The
     * toolbar count falls back to its default of 0.
     */
    fun operateUnSelectedAction() {
        adapter.resetCheck()
        setOperateMode(OperateMode.UN_SELECTED)

        updateToolbarUi()

        listener.getSelectedAllRv()?.isVisible = false

        listener.onOperateUnSelected()
    }


    /**
     * In a mode, the title shows the selected count and the mode navigation icon. Outside a mode,
     * a main-tab fragment at root uses the main style with no navigation icon; any other screen
     * uses the next style and the back icon. The listener's own updateToolbarUi runs even when
     * there is no toolbar.
     */
    fun updateToolbarUi(count: Int = 0) {
        fragment.getToolbar()?.let { toolbar ->
            val currentFolder = viewMode?.currentFolder
            // With no view model or no current folder, the screen counts as root and shows the
            // default title.
            val isRootFolder = currentFolder?.let { it.isRoot } ?: true
            val title = if (operateMode.isMode) {
                if (isMainTabFragment() && isRootFolder) {
                    toolbar.setTitleTextAppearance(toolbar.context, R.style.BoxFilesToolbarNextTextStyle)
                }

                toolbar.setNavigationIcon(listener.getModeNavigationIcon())
                fragment.getString(R.string.selected_count_tip, count)
            } else {

                if (isMainTabFragment() && isRootFolder) {
                    toolbar.setTitleTextAppearance(toolbar.context, R.style.BoxFilesToolbarMainTextStyle)
                    toolbar.setNavigationIcon(null)
                } else {
                    toolbar.setTitleTextAppearance(toolbar.context, R.style.BoxFilesToolbarNextTextStyle)
                    toolbar.setNavigationIcon(listener.getNavigationIcon())
                }

                if (isRootFolder) {
                    listener.getDefaultTitleText()
                } else {
                    currentFolder?.fileName ?: ""
                }
            }

            toolbar.title = title

            listener.getSelectedModeMenu()?.let { menuItem: MenuItem ->
                menuItem.setIcon(operateMode.menuIcon)
                menuItem.isChecked = operateMode.isMenuChecked
            }
        }

        listener.updateToolbarUi(count)
    }


    /**
     * A count of 0 hides the action bar. Otherwise the bar becomes a grid with one column per menu
     * item, so four items give spanCount 4. The menu data is replaced only when
     * getSingleSelectedFile returns a file.
     */
    fun updateSelectedOperateAdapter(count: Int) {
        if (count == 0) {
            listener.getSelectedAllRv()?.isVisible = false
        } else {
            listener.getSelectedAllRv()?.let { rv ->
                rv.isVisible = true

                val selectedFile = adapter.getSingleSelectedFile()

                val list = if (selectedFile != null) {
                    listener.getSelectedRvData(count, selectedFile)
                } else {
                    ArrayList()
                }

                val size = list.size
                // 列数与菜单项数不一致时才重建布局管理器
                if (size > 0 && (rv.layoutManager == null || (rv.layoutManager as? GridLayoutManager)?.spanCount != size)) {
                    // A list of size 0 skips this step, so the previous layout manager stays in
                    // place.
                    rv.layoutManager = GridLayoutManager(rv.context, size)
                }

                val selectedOperateAdapter = selectedOperateAdapter
                // The adapter is attached only once; later calls just swap its data.
                if (rv.adapter == null) {
                    rv.adapter = selectedOperateAdapter
                }

                val baseFile = adapter.getSingleSelectedFile()
                if (baseFile != null) {
                    selectedOperateAdapter.data.clear()
                    selectedOperateAdapter.data.addAll(list)
                    selectedOperateAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun isMainTabFragment(): Boolean {
        return fragment is BoxFilesFragment || fragment is CloudDiskFragment
    }

    //根据选中数量在选中与全选模式之间切换
    fun onSelectModeChange(cdFile: T, selectedCount: Int) {
        // Example with 10 rows: checking the tenth row in select mode moves to select-all (key 2);
        // unchecking any row in select-all returns to select mode (key 1).
        val size = adapter.getDataSize()
        if (selectedCount != size && operateMode.isSelectedAll) {
            setOperateMode(1)
        } else if (selectedCount == size && operateMode.isSelected) {
            setOperateMode(2)
        }

        updateSelectedOperateAdapter(selectedCount)
        updateToolbarUi(selectedCount)
    }


    fun folderClick(cdFile: T) {
        // Records the first visible row and its top edge relative to the padding, then passes them
        // to the view model together with the current title and rows.
        fragment.getRecyclerView().let { rv ->
            val layoutManager = rv.layoutManager as LinearLayoutManager
            val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val firstChild = rv.getChildAt(0)

            // With no child views laid out, the offset is taken as 0.
            val scrollTop = if (firstChild == null) {
                0
            } else {
                firstChild.top - rv.paddingTop
            }

            viewMode?.onBrowsedDownTo(getToolbarTitle(), cdFile, adapter.getAdapter().data, findFirstVisibleItemPosition, scrollTop)
        }
    }

    companion object {
        private const val TAG = "SearchBaseFragment"
        /**
         * Favourite and share files supply a creation timestamp instead of a modification time.
         * Any other type returns 0.
         */
        fun getModifiedTime(file: BaseFile): Long {
            return when (file) {
                is BoxFile -> {
                    file.modificationTimestamp
                }
                is CloudDiskFile -> {
                    file.modifiedTime
                }

                is FavoriteCDFile -> {
                    file.createTimeStamp
                }

                is ShareFile -> {
                    file.createTimeStamp
                }

                else -> {
                    0
                }
            }
        }
    }

    private fun getToolbarTitle(): String = fragment.getToolbar()?.title.toString()

    /**
     * Null when the fragment's view model is not a FolderVM; callers then treat the screen as a
     * root folder and skip folder navigation.
     */
    private val viewMode: FolderVM<T>?
        get() = fragment.getViewMode() as? FolderVM<T>

    /**
     * Uses only the first selected file. If the file exists locally, it is shared. Otherwise, a
     * file larger than 100,000,000 bytes goes through showUnDownloadTip, and a smaller one shows a
     * loading dialog and calls download. Selection mode ends once the share or download has been
     * started, and an empty list just ends selection mode.
     */
    fun shareOrDownloadFile(selectedList: List<T>, download: () -> Unit) {
        if (selectedList.isEmpty()) {
            operateUnSelectedAction()
            return
        }
        val cdFile = selectedList[0]

        /**
         * 本地文件存在则直接分享，不存在则根据文件大小提示或直接下载
         */
        LogUtils.dTag(TAG, "shareOrDownloadFile:$cdFile")

        // Falls back to existStoragePath when storagePath is empty.
        val cdFileFilePath = cdFile.storagePath.ifEmpty {
            cdFile.existStoragePath
        }

        if (FileUtils.isFileExists(cdFileFilePath)) {
            MainTabActivity.shareToOtherApp(fragment.requireContext(), cdFileFilePath, cdFile.remotePath)
        } else {
            fragment.lifecycleScope.launch {
                if (cdFile.length > 100000000L) {
                    // With the listener's default null controller, a large file that is not yet
                    // downloaded produces neither a tip nor a download.
                    listener.baseFragmentController?.showUnDownloadTip(download = download)
                } else {

                    fragment.showLoadingDialog(R.string.download_ing)
                    download()
                }
            }
        }

        operateUnSelectedAction()
    }


    val isEmptyListState: Boolean get() {
        return adapter.getDataSize() == 0
    }


    /**
     * The grid layout uses three columns. The adapter and the refresh listener are reattached
     * here, so this call is also what first wires the list to the fragment.
     */
    fun setRvFileViewType() {
        val rv = fragment.getRecyclerView()
        rv.layoutManager = if (adapter.isGirdType()) {
            GridLayoutManager(rv.context, 3)
        } else {
            LinearLayoutManager(rv.context)
        }
        rv.adapter = adapter.getAdapter()
        fragment.getRefreshLayout()?.setOnRefreshListener(fragment)
    }

    /**
     * While a mode is active, the navigation button only leaves selection mode; back navigation
     * happens only outside a mode.
     */
    fun onNavigationClick() {
        if (operateMode.isMode) {
            operateUnSelectedAction()
        } else {
            fragment.onBackPressed()
        }
    }

    fun cancelSelectedMode() {
        if (operateMode.isMode) {
            operateUnSelectedAction()
        }
    }


    /**
     * Both pages are filled from the first selected file, and the pager returns to the list page
     * without animation, so a reopened dialog never starts on the detail page.
     */
    private fun showMoreDialog(selectedList: List<T>) {
        fragment.lifecycleScope.launch {
            val baseFile = selectedList.getOrNull(0)

            baseFile?.run {
                val moreList = this@AdapterController.getMenuMoreList(baseFile)

                mOperateListFragment.setOperateData(moreList.toMutableList(), baseFile)
                mOperateDetailFragment.setOperateData(baseFile)

                if (_menuMoreDialogBinding.dbmContentVp2.currentItem > 0) {
                    _menuMoreDialogBinding.dbmContentVp2.setCurrentItem(0, false)
                }
            }
        }

        fragment.showDialog(mMoreDialog)
    }


    //View and click action
    interface AdapterResponseListener<T : BaseFile> {
        /**
         * Every member except getController and getDefaultTitleText has a default, so implementers
         * override only the operations their screen offers.
         */
        fun getController(): AdapterController<T>
        fun getDefaultTitleText(): String


        /**
         * With the default of true, every action-bar or more-dialog click ends selection mode
         * after its callback.
         */
        fun isOperateAfterExitMode(): Boolean {///单选操作完 && 更多操作完 默认退出选择模式
                return true
            }

        fun getModeNavigationIcon(): Int {
                return R.drawable.ic_toolbar_close
            }

        fun getNavigationIcon(): Int {
                return R.drawable.ic_back_black
            }

        fun getSelectedModeMenu(): MenuItem? {
                return null
            }

        /**
         * With the default null, updateSelectedOperateAdapter does nothing visible and no action
         * bar appears.
         */
        fun getSelectedAllRv(): RecyclerView? {
                return null
            }


        /**
         * The default empty list leaves the action bar's grid and items as they were.
         */
        fun getSelectedRvData(selectedCount: Int, selectedFile: T): List<OperateMenuInfo> {
            return ArrayList()
        }

        fun updateToolbarUi(count: Int) {}

        /**
         * The returned array must contain OperateMode.UN_SELECTED and the keys 1 and 2 that the
         * controller uses directly.
         */
        fun getXFileOperateModes(): SparseArray<OperateMode.XFileMode> {
                return OperateMode.getXFileOperateModes()
            }

        val baseFragmentController: BaseFragmentController?
            get() {
                return null
            }

        fun onOperateSelected() {}
        fun onOperateSelectedAll() {}
        fun onOperateUnSelected() {}
        fun onOperateDownload(selectedList: List<T>) {}
        fun onOperateCollection(selectedList: List<T>) {}
        fun onOperateRename(selectedList: List<T>) {}
        fun onOperateDelete(selectedList: List<T>) {}
        fun onOperateMove(selectedList: List<T>) {}
        fun onOperateCopy(selectedList: List<T>) {}
        fun onOperateSaveToAlbum(selectedList: List<T>) {}
        fun onOperateLinkShare(selectedList: List<T>) {}
        fun onOperateCancelLinkShare(selectedList: List<T>) {}
        fun onOperateCopyLink(selectedList: List<T>) {}
        fun onOperateMoveToGroup(selectedList: List<T>) {}
        fun onOperateCrateGroup(selectedList: List<T>) {}

        fun onOperateMoreForward(selectedList: List<T>) {}
        fun onOperateMoreMove(selectedList: List<T>) {}
        fun onOperateMoreCopy(selectedList: List<T>) {}
        fun onOperateMoreDelete(selectedList: List<T>) {}
        fun onOperateMoreLinkShare(selectedList: List<T>) {}
        fun onOperateMoreBackupToBox(selectedList: List<T>) {}
        fun onOperateMoreBackupToCD(selectedList: List<T>) {}
    }
}
