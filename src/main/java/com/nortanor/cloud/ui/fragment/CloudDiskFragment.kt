/*
 * Shows the cloud-disk file list tab. It builds the toolbar, sort and view-type controls and the
 * upload button, then loads folder contents through CloudDiskVM, logging in first when the stored
 * token is not valid. lazyLoad runs the setup in order: setupUi, the base lazyLoad, the setData
 * subscriptions, then the first load. Application-wide events arriving through EventBusCore either
 * patch filesAdapter.data in place or ask the view model to reload, and the up/download count flow
 * feeds the toolbar badge. Selection mode, driven by adapterController, toggles toolbar items, the
 * floating button, back handling and the hosting MainTabActivity.
 */
package com.nortanor.cloud.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.DownloadCDFile
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.data.UploadCDFile
import com.nortanor.cloud.databinding.FragmentCloudDiskBinding
import com.nortanor.cloud.event.CDFileChangeEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.BaseCDFileVM
import com.nortanor.cloud.model.CloudDiskVM
import com.nortanor.cloud.model.FolderVM
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.ui.SearchCDActivity
import com.nortanor.cloud.ui.TransmissionListActivity
import com.nortanor.cloud.ui.adapter.ListMenuAdapter
import com.nortanor.cloud.ui.controller.BaseFragmentController
import com.nortanor.cloud.ui.controller.WidgetFragmentController
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.cloud.widget.BadgeActionProvider
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 网盘
 */
@AndroidEntryPoint(BaseCDFileFragment::class)
class CloudDiskFragment : Hilt_CloudDiskFragment(), WidgetFragmentController.WidgetFmtListener {

    /**
     * Set in onCreateView; the binding getter below throws while this is still null.
     */
    private var _binding: FragmentCloudDiskBinding? = null

    /**
     * Scoped to the fragment itself rather than its view, so the same instance is reused if the
     * view is recreated while the fragment lives.
     */
    internal val mViewModel: CloudDiskVM by lazy {
        ViewModelProvider(this).get(CloudDiskVM::class.java)
    }

    /**
     * Built at construction with this fragment as its listener; its mUploadDialog is what the
     * floating button opens.
     */
    private val baseController = BaseFragmentController(this, true).apply {
        setControllerListener(this@CloudDiskFragment)
    }

    /**
     * The three menu lookups are lazy because the items exist only after setupUi inflates
     * R.menu.menu_cloud_disk; reading them earlier finds no item and fails the non-null MenuItem
     * type.
     */
    private val selectedModeMenuItem: MenuItem by lazy {
        binding.fcdToolbar.menu.findItem(R.id.mcd_action_selected_mode)
    }

    private val upDownloadMenuItem: MenuItem by lazy {
        binding.fcdToolbar.menu.findItem(R.id.mcd_action_up_down_load)
    }

    private val searchMenuItem: MenuItem by lazy {
        binding.fcdToolbar.menu.findItem(R.id.mcd_action_search)
    }

    /**
     * The cast requires the up/download menu item to declare a BadgeActionProvider, otherwise it
     * throws. A click opens the transmission list in cloud-disk mode. First read in setupUi, after
     * the menu is inflated.
     */
    internal val mUpDownloadBadge: BadgeActionProvider by lazy {
        val actionProvider = MenuItemCompat.getActionProvider(upDownloadMenuItem) as BadgeActionProvider
        actionProvider.setOnClickListener(onClickListener = object : BadgeActionProvider.OnClickListener {
            override fun onClick(what: Int) {
                TransmissionListActivity.setTransmissionListActivity(requireContext(), isCD = true)
            }
        })
        actionProvider
    }

    /**
     * Valid only between onCreateView and the destruction of the view.
     */
    internal val binding: FragmentCloudDiskBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCloudDiskBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Registers every subscription inside one coroutine, refreshing the counts first. Bus
     * observers use STARTED, so events are handled only while the fragment is started, and they
     * run on IO or Main.immediate as given. The final collect suspends for as long as the scope
     * lives, so any code placed after it would never run; it must stay last.
     */
    private fun setData() {
        lifecycleScope.launch {
            mViewModel.statisticsIngCount()

            // Each download event refreshes the count; completed downloads also patch storagePath
            // in the visible list.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                EventBusCore::class.java
            )
                .observeEvent<DownloadCDFile>(
                    this@CloudDiskFragment,
                    DownloadCDFile::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.IO,
                    false
                ) { downloadCallback(it) }

            // Upload events refresh the count only once the upload is no longer running.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                EventBusCore::class.java
            )
                .observeEvent<UploadCDFile>(
                    this@CloudDiskFragment,
                    UploadCDFile::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.IO,
                    false
                ) { if (!it.isRunning()) uploadCallback() }

            // Remove and rename are dispatched on Main.immediate because their handlers mutate
            // adapter data and notify the adapter.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                EventBusCore::class.java
            )
                .observeEvent<CDFileChangeEvent.Remove>(
                    this@CloudDiskFragment,
                    CDFileChangeEvent.Remove::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { removeActionCallback(it) }

            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                EventBusCore::class.java
            )
                .observeEvent<CDFileChangeEvent.Rename>(
                    this@CloudDiskFragment,
                    CDFileChangeEvent.Rename::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { renameActionCallback(it) }

            // The emitted value is not inspected; any emission starts firstLoad.
            mViewModel.loginCloudDiskResult.observe(viewLifecycleOwner, {
                firstLoad()
            })

            // Each local response goes to adapterController. The loading dialog is then dismissed
            // and the sort and view-type controls are shown or hidden by item count.
            mViewModel.localResponseData.observe(viewLifecycleOwner, { res ->
                adapterController.onDataResponse(res)
                dismissDialog(mLoadingDialog)
                setSortAndViewTypeVisible()
            })

            // Posted by sendStatisticsIngCountEvent in the companion object.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                EventBusCore::class.java
            )
                .observeEvent<CDFileChangeEvent.StatisticsCDCountEvent>(
                    this@CloudDiskFragment,
                    CDFileChangeEvent.StatisticsCDCountEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.IO,
                    false
                ) {
                    mViewModel.statisticsIngCount()
                }

            // 监听移动成功之后刷新
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                EventBusCore::class.java
            )
                .observeEvent<CDFileChangeEvent.Move>(
                    this@CloudDiskFragment,
                    CDFileChangeEvent.Move::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { event ->
                    LogUtils.dTag(TAG, "CDFileChangeEvent.Move:$event")
                    // The root folder maps to an empty path here.
                    val path = mViewModel.getCurrentFolder()?.remotePath ?: ""
                    // Reloads when the current folder is the move target or one of the source
                    // parents. For example, while viewing "docs/", moving files into "docs/"
                    // matches the first test, and moving them out of "docs/" matches through
                    // successParentMap.
                    if (event.newParentRemotePath == path || event.successParentMap.contains(path)) {
                        mViewModel.reload()
                    }
                    // Outside the root, the cached adapter state of the destination folder is
                    // refreshed, so opening it later shows the moved files.
                    if (path.isNotEmpty()) {
                        mViewModel.refreshAdapterStateData(event.newParentRemotePath)
                    }
                }

            // Updates the badge with every new count.
            mViewModel.upAndDownloadCountData.collect { count ->
                mUpDownloadBadge.setBadge(count)
            }
        }
    }

    /**
     * Relaunches on lifecycleScope. After a completed download, only entries with the same
     * remotePath and a different storagePath are changed; they are edited in place without
     * notifying the adapter.
     */
    internal fun downloadCallback(downloadFile: DownloadCDFile) {
        lifecycleScope.launch {
            mViewModel.statisticsIngCount()
            if (downloadFile.isCompleted()) {
                // 检测当前列表是否存在
                filesAdapter.data.filter {
                    it.remotePath == downloadFile.remotePath && it.storagePath != downloadFile.storagePath
                }.forEach { file ->
                    file.storagePath = downloadFile.storagePath
                }
            }
        }
    }

    internal fun uploadCallback() {
        lifecycleScope.launch {
            mViewModel.statisticsIngCount()
        }
    }

    /**
     * setupUi must come first: it inflates the menu and configures mUpDownloadBadge, which the
     * collect in setData then writes to.
     */
    override fun lazyLoad() {
        setupUi()
        super.lazyLoad()
        setData()

        // With a valid token the list loads at once. Otherwise it logs in with the stored user
        // info, and the loginCloudDiskResult observer then calls firstLoad. If there is no user
        // info, nothing loads.
        fun client(){
            if (CloudApplication.isCloudDiskTokenValid()) {
                firstLoad()
            } else {
                CloudApplication.getCloudUserInfo()?.let {
                    mViewModel.loginCloudDisk(it.access,it.token)
                }
            }
        }

        client()
    }

    /**
     * Clears items still shown from earlier before the view model fetches the first page.
     */
    private fun firstLoad() {
        if (filesAdapter.data.isNotEmpty()) {
            filesAdapter.data.clear()
            filesAdapter.notifyDataSetChanged()
        }
        mViewModel.firstLoad()
    }

    private fun setupUi() {
        widgetController.setWidgetFmtListener(this)

        // 开启edge2edge之后状态栏透明，把状态栏位置空出来
        val statusBarHeight = BarUtils.getStatusBarHeight()
        // Pads the container by the status bar height so content starts below it.
        binding.fcdContainer.setPadding(0, statusBarHeight, 0, 0)

        // 初始化工具栏显示模式
        binding.fcdViewType.apply {
            // The initial state comes from MMKV. Each click flips it, persists it, updates the
            // adapter flag and re-applies the RecyclerView layout.
            isSelected = MMKVUtils.isCDFileGridViewType()
            setOnClickListener {
                isSelected = !isSelected
                lifecycleScope.launch {
                    MMKVUtils.saveCDFileGridViewType(isSelected)
                    filesAdapter.isGirdViewType = isSelected
                }
                adapterController.setRvFileViewType()
            }
        }
        binding.fcdToolbar.apply {
            // mTitle
            title = defaultTitle
            // 设置 menu
            inflateMenu(R.menu.menu_cloud_disk)
            // Returns true for every item, so each click counts as handled.
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.mcd_action_search -> SearchCDActivity.start(
                        requireContext(),
                        "TYPE_SEARCH_CD_FILE_NAME"
                    )
                    R.id.mcd_action_selected_mode -> {
                        adapterController.enterSelectMode()
                    }
                }
                true
            }
            // The navigation icon cancels selection first, and otherwise moves up one folder.
            setNavigationOnClickListener {
                // 如果处于选择模式，则自动取消
                if (isSelectedMode()) {
                    adapterController.operateUnSelectedAction()
                } else {
                    mViewModel.onBrowsedUpTo()
                }
            }
        }
        // 初始化徽章
        mUpDownloadBadge.apply {
            setIcon(R.drawable.ic_menu_transmission)
            // Only set on API 26 and above, where Android supports view tooltips.
            if (Build.VERSION.SDK_INT >= 26) {
                setToolTipText(getString(R.string.menu_transmission_list))
            }
        }

        setLoadingView()
        adapterController.setRvFileViewType()

        // list 排序
        binding.fcdSortTv.apply {
            // The label reflects the adapter's current sortType.
            setText(ListMenuAdapter.getSelectedTextRes(filesAdapter.sortType))
            setOnClickListener {
                // The sort dialog opens only when the list is not in its empty state.
                if (!adapterController.isEmptyListState) showDialog(widgetController.mListMenuDialog)
            }
        }

        // uploadBtn
        binding.fcdFloatingBtn.setOnClickListener {
            showDialog(baseController.mUploadDialog)
        }
    }

    /**
     * The controls are visible only while at least one item is loaded.
     */
    private fun setSortAndViewTypeVisible() {
        val visible = if (filesAdapter.data.size > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.apply {
            fcdSortTv.visibility = visible
            fcdViewType.visibility = visible
        }
    }

    /**
     * Hands the base fragment the same view model used here, typed as FolderVM.
     */
    override fun getViewMode(): FolderVM<CloudDiskFile> {
        return mViewModel
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return binding.fcdRefreshLayout
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.fcdFileRv
    }

    override fun onSelectModeChange(file: CloudDiskFile, selectedCount: Int) {
        updateMenuItemUi()
    }

    /**
     * Mirrors the navigation icon: leaving selection mode takes priority over going up a folder.
     */
    override fun onBackPressed() {
        if (!isSelectedMode()) {
            mViewModel.onBrowsedUpTo()
        } else {
            adapterController.operateUnSelectedAction()
        }
    }

    /**
     * Back is consumed inside a subfolder or while selecting; at the root with no selection the
     * host handles it.
     */
    override fun isInterruptedBackPressed(): Boolean {
        return !mViewModel.isRootPath() || isSelectedMode()
    }

    override fun getToolbar(): Toolbar {
        return binding.fcdToolbar
    }

    override fun getSelectedAllRv(): RecyclerView {
        return binding.fcdSelectedAllRv
    }

    override fun getSelectedModeMenu(): MenuItem {
        return selectedModeMenuItem
    }

    /**
     * On entering selection the host activity is told, and the upload button is hidden until
     * selection ends.
     */
    override fun onOperateSelected() {
        (activity as? MainTabActivity)?.selectedMode(isSelectedMode())
        updateMenuItemUi()
        binding.fcdFloatingBtn.visibility = View.GONE
    }

    override fun onOperateSelectedAll() {
        updateMenuItemUi()
    }

    /**
     * Reverses onOperateSelected: the upload button returns and the host activity is told.
     */
    override fun onOperateUnSelected() {
        binding.fcdFloatingBtn.visibility = View.VISIBLE
        (activity as? MainTabActivity)?.selectedMode(isSelectedMode())
        updateMenuItemUi()
    }

    /**
     * The transfer and search items are hidden while selecting.
     */
    private fun updateMenuItemUi() {
        upDownloadMenuItem.isVisible = !isSelectedMode()
        searchMenuItem.isVisible = !isSelectedMode()
    }

    /**
     * Removes every visible item whose remotePath appears in successRemotePathMap. For example,
     * the list [a, b, c] with b removed becomes [a, c] and change is true. The adapter is notified
     * only on change, and the empty view is shown if nothing remains. The view model's cached page
     * lists are then cleaned on IO whether or not the visible list changed.
     */
    internal fun removeActionCallback(it: CDFileChangeEvent.Remove) {
        lifecycleScope.launch {
            // 删除当前列表文件item
            if (filesAdapter.data.isNotEmpty()) {
                val change = filesAdapter.data.removeAll { item ->
                    return@removeAll it.successRemotePathMap.any { it == item.remotePath }
                }
                LogUtils.dTag(TAG, "removeActionCallback：$it  change:$change")
                if (change) {
                    withContext(Dispatchers.Main) {
                        filesAdapter.notifyDataSetChanged()
                        if (filesAdapter.data.isEmpty()) {
                            setEmptyView()
                        }
                    }
                }
            }
            // 更新缓存 remove 成功数据
            if (it.successRemotePathMap.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    mViewModel.checkAndRemoveLastPageList(it.successRemotePathMap)
                }
            }
        }
    }

    /**
     * parentPath is empty at the root and otherwise the current folder path; outside the root, a
     * missing current folder throws on the !!. If the event's parent is the folder being shown,
     * matching items are renamed and the adapter is notified. Otherwise, outside the root, the
     * cached list of the event's parent folder is patched so it is right when reopened.
     */
    internal fun renameActionCallback(it: CDFileChangeEvent.Rename) {
        lifecycleScope.launch {
            var parentPath = if (mViewModel.isRootPath()) {
                ""
            } else {
                mViewModel.getCurrentFolder()?.remotePath!!
            }
            // rename 会更新当前缓存
            var renameResult = false
            if (parentPath == it.parent) {
                filesAdapter.data.forEach { item ->
                    if (it.successRemotePath == item.remotePath) {
                        renameUpdate(it, item, parentPath)
                        renameResult = true
                    }
                }
            }
            if (renameResult) {
                filesAdapter.notifyDataSetChanged()
            } else {
                if (!mViewModel.isRootPath()) {
                    mViewModel.getAdapterState(it.parent)?.fileList?.let { files ->
                        files.forEach { item ->
                            renameUpdate(it, item, it.parent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks the match itself so it can run over every file of a cached list; items that do not
     * match are left unchanged.
     */
    private fun renameUpdate(it: CDFileChangeEvent.Rename, item: CloudDiskFile, parentPath: String) {
        if (it.successRemotePath == item.remotePath) {
            val separator = if (item.isFolder()) {
                File.separator
            } else {
                ""
            }
            // Builds the new path from the parent path given. Folders keep a trailing separator
            // and files get none. At root, with parentPath "", renaming a folder to "photos" gives
            // "photos/", and renaming a file to "a.txt" gives "a.txt".
            item.remotePath = parentPath + it.newName + separator
            item.fileName = it.newName
        }
    }

    /**
     * Opens the name dialog; the entered name is passed on to createFolder.
     */
    override fun onCreateFolderClick() {
        widgetController.showCreateFolderDialog { folderName ->
            createFolder(folderName)
        }
    }

    /**
     * Does nothing if the view model is not a BaseCDFileVM.
     */
    private fun createFolder(folderName: String) {
        (getViewMode() as? BaseCDFileVM)?.createFolder(folderName)
    }

    override fun getListMenuData(): List<OperateMenuInfo.ListMenuHeader> {
        return OperateMenuInfo.getFileListMenuData()
    }

    override fun isFileAdapterGridType(): Boolean {
        return filesAdapter.isGirdViewType
    }

    override fun getFileAdapterSortType(): Int {
        return filesAdapter.sortType
    }

    /**
     * All three sort options share listSort; only the chosen header's sort value differs.
     */
    override fun menuSortByNameClick(item: OperateMenuInfo.ListMenuHeader) {
        listSort(item)
    }

    override fun menuSortByTimeClick(item: OperateMenuInfo.ListMenuHeader) {
        listSort(item)
    }

    override fun menuSortBySizeClick(item: OperateMenuInfo.ListMenuHeader) {
        listSort(item)
    }

    /**
     * Persists the choice, updates the selection marks in the menu dialog, sorts, then reads the
     * label back from filesAdapter.sortType.
     */
    private fun listSort(item: OperateMenuInfo.ListMenuHeader) {
        lifecycleScope.launch {
            MMKVUtils.saveCDFileSort(item.sort)
            widgetController.mListMenuAdapter.data.forEach {
                // Entries with a sort of -1 or below are left untouched; among the rest, exactly
                // those equal to the chosen sort become selected.
                if (it.sort > -1) {
                    it.isSelected = it.sort == item.sort
                }
            }
            widgetController.mListMenuAdapter.notifyDataSetChanged()

            sortFileAdapter(item)
            binding.fcdSortTv.setText(ListMenuAdapter.getSelectedTextRes(filesAdapter.sortType))
        }
    }

    /**
     * Sorts in memory only once every page is loaded, meaning the item count equals totalCount of
     * the last local response. For example, with 20 of 57 loaded it calls loadLocalData instead;
     * with 57 of 57 it sorts and notifies. Lists of 0 or 1 items are skipped. With no response
     * yet, the list counts as incomplete.
     */
    internal fun sortFileAdapter(item: OperateMenuInfo.ListMenuHeader) {
        val size = filesAdapter.data.size
        // check1:内存中是否有数据
        if (size > 1) {
            val isTotalCount = mViewModel.localResponseData.value?.let {
                size == it.totalCount
            } ?: false
            // data分页中未加载完毕
            if (!isTotalCount) {
                // 未查询到所有分页的数据
                lifecycleScope.launch {
                    mViewModel.loadLocalData()
                }
            } else {
                filesAdapter.sortByType(item.sort)
                filesAdapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        internal const val TAG = "CloudDiskFragment"
        fun newInstance(): CloudDiskFragment = CloudDiskFragment()

        /**
         * Tab id used by the host to identify this fragment's tab.
         */
        val fragmentTabId: Int get() = R.id.navigation_net_disk

        // 通知上传下载变化
        fun sendStatisticsIngCountEvent(isDownload: Boolean = true) {
            // Posts a StatisticsCDCountEvent keyed by its class name, which the observer in
            // setData answers by recounting; that observer does not read isDownload.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(
                CDFileChangeEvent.StatisticsCDCountEvent::class.java.name,
                CDFileChangeEvent.StatisticsCDCountEvent(isDownload),
                0L
            )
        }
    }

}
