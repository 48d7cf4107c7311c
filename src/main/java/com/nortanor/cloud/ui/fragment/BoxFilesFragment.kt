/*
 * Shows the box's file list with a toolbar, sort and grid/list toggles, a floating upload button
 * and a transfer badge, and keeps that list in step with file changes made elsewhere in the app.
 * On lazy load, setupUi wires the views and inflates the toolbar menu, then the base lazyLoad
 * runs, then setupData loads the first page and subscribes to application-wide EventBusCore
 * events. Each event goes to a callback object that holds this fragment and calls back into its
 * internal methods. Those methods patch filesAdapter.data and the view model's cached folder
 * states in place, then notify the adapter or reload. Selection mode hides menu items and the
 * floating button and tells the host MainTabActivity.
 */
package com.nortanor.cloud.ui.fragment

import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.DownloadFile
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.data.UploadFile
import com.nortanor.cloud.databinding.DialogTransmissionMoreMenuBinding
import com.nortanor.cloud.databinding.FragmentBoxFilesBinding
import com.nortanor.cloud.databinding.ViewConnectErrorTipBinding
import com.nortanor.cloud.event.BoxUserEvent
import com.nortanor.cloud.event.FileChangeEvent.Favorite
import com.nortanor.cloud.event.FileChangeEvent.MoveOrCopy
import com.nortanor.cloud.event.FileChangeEvent.Rename
import com.nortanor.cloud.event.FileChangeEvent.StatisticsCountEvent
import com.nortanor.cloud.event.P2PConnectEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.BaseBoxFileVM
import com.nortanor.cloud.model.BoxFilesVM
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.ui.SearchActivity
import com.nortanor.cloud.ui.TransmissionListActivity
import com.nortanor.cloud.ui.adapter.DialogTransmissionMoreAdapter
import com.nortanor.cloud.ui.adapter.ListMenuAdapter
import com.nortanor.cloud.ui.adapter.OperateMode
import com.nortanor.cloud.ui.controller.BaseFragmentController
import com.nortanor.cloud.ui.controller.WidgetFragmentController
import com.nortanor.cloud.ui.remote.RemoteActivity
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.cloud.widget.BadgeActionProvider
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.nortanor.nextcloud.support.MimeTypeUtil
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt generates Hilt_BoxFilesFragment as a subclass of BaseBoxFileFragment, so members such as
 * filesAdapter, adapterController, widgetController and isSelectedMode reach this class through
 * that generated parent.
 */
@AndroidEntryPoint(BaseBoxFileFragment::class)
class BoxFilesFragment : Hilt_BoxFilesFragment(),
    WidgetFragmentController.WidgetFmtListener, MainTabActivity.FragmentActionListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the destroyed view hierarchy is not
     * kept alive by the fragment.
     */
    private var _binding: FragmentBoxFilesBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView. This
     * includes the first access of any lazy menu or popup property below.
     */
    internal val binding: FragmentBoxFilesBinding
        get() = _binding!!

    /**
     * These hand the base fragment the concrete views it refreshes, lists into and puts titles on.
     */
    override fun getRefreshLayout(): SmartRefreshLayout = binding.fbfRefreshLayout
    override fun getRecyclerView(): RecyclerView = binding.fbfFileRv
    override fun getToolbar(): Toolbar = binding.fbfToolbar

    /**
     * Assigned once in init, so it exists before any view does. It gets this fragment both as its
     * owner and as its controller listener.
     */
    private val baseController: BaseFragmentController

    init {
        val controller = BaseFragmentController(this, this)
        controller.setControllerListener(this)
        // Shows a loading dialog and asks the view model to download the URL. The outcome comes
        // back through disDownloadData in setupData, which closes that dialog.
        controller.setNcDownloadListener(object : BaseFragmentController.NcDownloadListener {
            override fun onDown(url: String) {
                showLoadingDialog(R.string.title_loading)
                mViewModel.ncDownloaderNew(url)
            }
        })
        baseController = controller
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentBoxFilesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.dTag(TAG, "$TAG onViewCreated")
    }

    /**
     * setupUi must come first: it inflates the toolbar menu that the lazy menu items and badge
     * look up. Only after that does setupData register the observers that update those views.
     */
    override fun lazyLoad() {
        lifecycleScope.launch {
            LogUtils.dTag(TAG, "$TAG lazyLoad")
            setupUi()
            super.lazyLoad()
            setupData()
        }

    }

    override fun onResume() {
        super.onResume()
        // Recounted on every resume, so transfers that started or finished while the fragment was
        // hidden are reflected.
        mViewModel.statisticsIngCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the base class can still use the binding during its own teardown.
        _binding = null
    }

    /**
     * Scoped to the fragment, not to viewLifecycleOwner, so browsing state survives view
     * recreation. It is created on first access, which may be inside the download listener set in
     * init.
     */
    internal val mViewModel by lazy {
        ViewModelProvider(this)[BoxFilesVM::class.java]
    }
    override fun getViewMode(): BaseBoxFileVM = mViewModel

    companion object {
        const val TAG = "BoxFilesFragment"

        fun newInstance(): BoxFilesFragment {
            return BoxFilesFragment()
        }

        /**
         * Posts through the application-scoped EventBusCore, so any STARTED observer of
         * StatisticsCountEvent recounts, including this fragment's StatisticsCountCallback. The
         * default true marks it as a download count.
         */
        fun sendStatisticsIngCountEvent(isDownload: Boolean = true) {
            val event = StatisticsCountEvent(isDownload)
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .postEvent(StatisticsCountEvent::class.java.name, event)
        }

        val fragmentTabId: Int
            get() = R.id.navigation_box_files
    }

    private fun setupUi() {
        adapterController.setRvFileViewType()
        setLoadingView()
        widgetController.setWidgetFmtListener(this)
        val barHeight = BarUtils.getStatusBarHeight()
        binding.fbfContainer.setPadding(0, barHeight, 0, 0)
        binding.fbfViewType.apply {
            // Initial state comes from the persisted MMKV flag. A click flips the selection and
            // launches GridViewTypeAction. setRvFileViewType runs as soon as launch returns, which
            // can be before any suspending work in that action has finished.
            isSelected = MMKVUtils.isFileGridViewType()
            setOnClickListener {
                isSelected = !isSelected
                lifecycleScope.launch {
                    GridViewTypeAction(this@apply, this@BoxFilesFragment).run()
                }
                adapterController.setRvFileViewType()
            }
        }

        getToolbar().title = defaultTitle
        // The menu must be inflated before mUpDownloadBadge and the lazy menu-item properties are
        // first read.
        getToolbar().inflateMenu(R.menu.menu_box_files)
        getToolbar().setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.mbf_action_more -> {
                    // While selection mode is on, the more item calls enterSelectMode instead of
                    // opening the popup.
                    if (isSelectedMode) {
                        adapterController.enterSelectMode()
                    } else {
                        showMoreMenuDialog()
                    }
                }

                R.id.mbf_action_search -> {
                    SearchActivity.start(
                        requireContext(), "TYPE_SEARCH_FILE_NAME"
                    )
                }
            }
            // Returning true marks every click as handled, including ids not matched above.
            true
        }
        // Mirrors onBackPressed: it leaves selection mode if active, otherwise goes up one folder.
        getToolbar().setNavigationOnClickListener {
            if (isSelectedMode) {
                adapterController.operateUnSelectedAction()
            } else {
                mViewModel.onBrowsedUpTo()
            }
        }

        // First access of the lazy badge, which also attaches its click listener. Tooltip text is
        // set only on API 26 (O) and later.
        mUpDownloadBadge.apply {
            setIcon(R.drawable.ic_menu_transmission)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val content = getString(R.string.menu_transmission_list)
                setToolTipText(content)
            }
        }

        getRefreshLayout().setOnRefreshListener(this)
        // The label shows the adapter's current sort type. A tap on an empty list only shows a
        // toast instead of the sort menu.
        binding.fbfSortTv.apply {
            val resId = ListMenuAdapter.getSelectedTextRes(
                filesAdapter.sortType
            )
            setText(resId)
            setOnClickListener {
                if (adapterController.isEmptyListState) ToastUtils.show(R.string.sort_list_empty_data_tip)
                else showDialog(widgetController.mListMenuDialog)
            }
        }
        binding.fbfFloatingBtn.setOnClickListener {
            // The upload dialog belongs to baseController, not to this fragment.
            showDialog(baseController.mUploadDialog)
        }

    }

    private fun setupData() {
        // Runs once the lifecycle is at least CREATED. firstLoad starts loading before any
        // observer is attached, so the LiveData observers below receive the latest value when they
        // attach.
        lifecycleScope.launchWhenCreated {
            LogUtils.dTag(
                TAG,
                "setupData getBoxUserInfo:${CloudApplication.getBoxUserInfo()}  isLinkBox:${CloudApplication.isLinkBox} "
            )
            mViewModel.firstLoad()
            // Each subscription is non-sticky and delivers only while the fragment is STARTED.
            // Transfer and count events arrive on Dispatchers.IO, file-change and P2P events on
            // Main.immediate, and user events on Main.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this@BoxFilesFragment, DownloadFile::class.java.name, minActiveState = Lifecycle.State.STARTED,
                    targetCoroutineDispatcher = Dispatchers.IO, isSticky = false,
                    callback = DownloadFileCallback(this@BoxFilesFragment))
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this@BoxFilesFragment, UploadFile::class.java.name, minActiveState = Lifecycle.State.STARTED,
                    targetCoroutineDispatcher = Dispatchers.IO, isSticky = false,
                    callback = UploadFileCallback(this@BoxFilesFragment))
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this@BoxFilesFragment, MoveOrCopy::class.java.name, minActiveState = Lifecycle.State.STARTED,
                    targetCoroutineDispatcher = Dispatchers.Main.immediate, isSticky = false,
                    callback = MoveOrCopyCallback(this@BoxFilesFragment))
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this@BoxFilesFragment, Favorite::class.java.name, minActiveState = Lifecycle.State.STARTED,
                    targetCoroutineDispatcher = Dispatchers.Main.immediate, isSticky = false,
                    callback = FavoriteCallback(this@BoxFilesFragment))
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this@BoxFilesFragment, Rename::class.java.name, minActiveState = Lifecycle.State.STARTED,
                    targetCoroutineDispatcher = Dispatchers.Main.immediate, isSticky = false,
                    callback = RenameCallback(this@BoxFilesFragment))
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this@BoxFilesFragment, StatisticsCountEvent::class.java.name,
                    minActiveState = Lifecycle.State.STARTED,
                    targetCoroutineDispatcher = Dispatchers.IO, isSticky = false,
                    callback = StatisticsCountCallback(this@BoxFilesFragment))
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this@BoxFilesFragment, BoxUserEvent::class.java.name,
                    minActiveState = Lifecycle.State.STARTED,
                    targetCoroutineDispatcher = Dispatchers.Main, isSticky = false,
                    callback = BoxUserCallback(this@BoxFilesFragment))
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this@BoxFilesFragment, P2PConnectEvent::class.java.name,
                    minActiveState = Lifecycle.State.STARTED,
                    targetCoroutineDispatcher = Dispatchers.Main.immediate, isSticky = false,
                    callback = P2PConnectCallback(this@BoxFilesFragment))
            // The LiveData observers are bound to viewLifecycleOwner, so they stop when the view
            // is destroyed even though the view model lives on.
            mViewModel.remoteResponseData.observe(viewLifecycleOwner) { remoteResponse ->
                adapterController.onRemoteResponse(remoteResponse)
            }
            // Every local result closes the loading dialog, is handed to adapterController with a
            // callback built for that same result, and then re-checks whether the sort and view
            // toggles should show.
            mViewModel.localResponseData.observe(viewLifecycleOwner) {
                dismissDialog(mLoadingDialog)
                adapterController.onDataResponse(
                    it, DataResponseCallback(it, this@BoxFilesFragment)
                )
                setSortAndViewTypeVisible()
            }
            mViewModel.disDownloadData.observe(viewLifecycleOwner) {
                LogUtils.dTag(
                    "ncDownload",
                    "下载：$it"
                )
                dismissLoadingDialog()
                // A null or empty value means the download was queued. The transmission list is
                // opened with argument 2 and a recount is posted. Any other string is shown to the
                // user as a toast.
                if (it.isNullOrEmpty()) {
                    TransmissionListActivity.setTransmissionListActivity(
                        requireContext(),
                        2
                    )
                    sendStatisticsIngCountEvent()
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort(it)
                }
            }
            // Kept last because collect suspends this coroutine for as long as the flow is active,
            // so any code placed after it would be delayed.
            mViewModel.upAndDownloadCountData.collect(UpAndDownloadCountCollector(this@BoxFilesFragment))
        }
    }

    private fun setSortAndViewTypeVisible() {
        // Both toggles are hidden when the adapter has no items, e.g. when an empty folder loads.
        val count = if (filesAdapter.data.size > 0) View.VISIBLE else View.GONE
        binding.fbfSortTv.visibility = count
        binding.fbfViewType.visibility = count
    }

    internal fun moveOrCopyActionCallback(mcFile: MoveOrCopy) {
        lifecycleScope.launch {
            // If the target folder is the page on screen, the whole page is reloaded. Otherwise
            // only a move changes this view, and a copy into another folder leaves it as it is.
            val samePage = mViewModel.isSamePage(mcFile.targetFolder)
            LogUtils.dTag(
                TAG, "samePage:$samePage FileChangeEvent.MoveOrCopy setupObserver:$mcFile"
            )
            if (samePage) mViewModel.reload()
            else {
                // 移动 - 移除原视图数据
                if (mcFile.isMove) {
                    // Items are matched by remotePath against the keys that succeeded, and removed
                    // directly from the adapter's backing list. The refresh action then runs on
                    // the main thread.
                    val removeList =
                        filesAdapter.data.filter { mcFile.successRemotePathMap.contains(it.remotePath) }
                    if (removeList.isNotEmpty()) {
                        filesAdapter.data.removeAll(removeList)
                    }

                    withContext(Dispatchers.Main) {
                        MoveOrCopyRefreshAction(this@BoxFilesFragment).run()
                    }
                }
            }
        }
    }

    internal fun favoriteActionCallback(favoriteFile: Favorite) {
        lifecycleScope.launch {
            val isRootPath = mViewModel.isRootPath
            // The !! throws if not at root while currentFolder is null.
            val currentPath = if (isRootPath) BoxFile.ROOT_PATH
            else mViewModel.currentFolder?.remotePath!!
            // The set holds parent paths, so favoriting several files in one folder gives a single
            // entry and that folder is scanned once.
            val favoritePaths =
                favoriteFile.successRemotePathMap.map { BaseFile.getParentByRemotePath(it) }
                    .toHashSet()
            var needNotifyCurrent = false
            // The current page is touched only if one of those parents is the folder on screen.
            // needNotifyCurrent becomes true only if at least one item matched.
            if (favoritePaths.contains(currentPath)) {
                filesAdapter.data.filter { favoriteFile.successRemotePathMap.contains(it.remotePath) }
                    .forEach {
                        it.favorite = favoriteFile.targetFavorite
                        needNotifyCurrent = true
                    }
            }

            if (needNotifyCurrent) {
                filesAdapter.notifyDataSetChanged()
            }
            // Cached folder states are updated too, so going back to a parent folder shows the new
            // favorite flag without a reload. This is skipped at root.
            if (!isRootPath) {
                favoritePaths.forEach {
                    val adapterState = mViewModel.getAdapterState(it)
                    adapterState?.fileList?.filter {
                        favoriteFile.successRemotePathMap.contains(it.remotePath)
                    }?.forEach { file ->
                        file.favorite = favoriteFile.targetFavorite
                    }
                }
            }
        }
    }

    internal fun renameActionCallback(renameFile: Rename) {
        lifecycleScope.launch {
            val isRootPath = mViewModel.isRootPath
            val currentPath = if (isRootPath) BoxFile.ROOT_PATH
            else mViewModel.currentFolder?.remotePath!!
            var needNotifyCurrent = false
            // The on-screen list is updated only when the renamed file's parent is the current
            // folder. Items are matched by fileId, not by path.
            if (currentPath == renameFile.parent) {
                filesAdapter.data.forEach {
                    if (renameFile.successFileId == it.fileId) {
                        renameUpdate(renameFile, it, currentPath)
                        needNotifyCurrent = true
                    }
                }
            }
            // The cached state of the parent folder is patched only when nothing on screen
            // matched, and never at root.
            if (needNotifyCurrent) filesAdapter.notifyDataSetChanged()
            else {
                if (!isRootPath) {
                    val adapterState = mViewModel.getAdapterState(renameFile.parent)
                    adapterState?.fileList?.forEach { renameUpdate(renameFile, it, renameFile.parent) }
                }
            }
        }
    }

    /**
     * Precondition: parentPath ends with a separator. Example: parent "/docs/" with a folder
     * renamed to "x" gives "/docs/x/". A file renamed to "x.pdf" gives "/docs/x.pdf", and its mime
     * type is re-derived from that path. The decrypted path and encrypted name are set to the same
     * plain values.
     */
    private fun renameUpdate(renameFile: Rename, boxFile: BoxFile, parentPath: String) {
        if (renameFile.successFileId == boxFile.fileId) {
            val separator = if (boxFile.isFolder) File.separator else ""
            boxFile.remotePath = parentPath + renameFile.newName + separator
            boxFile.decryptedPath = boxFile.remotePath
            boxFile.fileName = renameFile.newName
            boxFile.encryptedName = renameFile.newName
            if (!boxFile.isFolder) {
                val mimeType = MimeTypeUtil.getMimeTypeFromPath(boxFile.remotePath)
                boxFile.mimeType = mimeType
            }
        }
    }

    /**
     * All handling is delegated to DownloadCallbackAction inside a lifecycle coroutine.
     */
    internal fun downloadCallback(downloadFile: DownloadFile) {
        lifecycleScope.launch {
            DownloadCallbackAction(downloadFile, this@BoxFilesFragment).run()
        }
    }

    /**
     * An upload event only triggers a recount of ongoing transfers; the file list is not reloaded
     * here.
     */
    internal fun uploadCallback() {
        lifecycleScope.launch {
            mViewModel.statisticsIngCount()
        }
    }

    /**
     * A change in selection count or select-all only toggles menu items. Entering or leaving the
     * mode also updates the activity and the floating button.
     */
    override fun onSelectModeChange(file: BoxFile, selectedCount: Int) {
        updateMenuItemUi()
    }

    override fun onOperateSelectedAll() {
        updateMenuItemUi()
    }

    override fun onOperateSelected() {
        updateSelectedModeChangeUi()
    }

    override fun onOperateUnSelected() {
        updateSelectedModeChangeUi()
    }

    /**
     * Back leaves selection mode first. Otherwise it browses up one folder.
     */
    override fun onBackPressed() {
        if (!isSelectedMode) {
            mViewModel.onBrowsedUpTo()
        } else {
            adapterController.operateUnSelectedAction()
        }
    }

    /**
     * Back is handled here when below root or in selection mode. At root outside selection mode,
     * the activity gets the press.
     */
    override fun isInterruptedBackPressed(): Boolean {
        return !mViewModel.isRootPath || isSelectedMode
    }

    override fun onCreateFolderClick() {
        // The name entered in the dialog is passed straight to the view model.
        widgetController.showCreateFolderDialog { f ->
            createFolder(f)
        }
    }

    private fun createFolder(f: String) {
        mViewModel.createFolder(f)
    }

    /**
     * These supply the base fragment and its controllers with this screen's views, operate modes,
     * sort menu and adapter state.
     */
    override fun getSelectedModeMenu(): MenuItem = moreMenuItem
    override fun getSelectedAllRv(): RecyclerView = binding.fbfSelectedAllRv
    override fun getConnectingView(): View = binding.fbfConnectingView.vttlLoadingContainer
    override fun getErrorTipBinding(): ViewConnectErrorTipBinding = binding.fbfConnectTip
    override fun getXFileOperateModes(): SparseArray<OperateMode.XFileMode> = OperateMode.getBoxFileOperateModes()
    override fun getConnectingTextView(): TextView? = super.getConnectingTextView()
    override fun getListMenuData(): List<OperateMenuInfo.ListMenuHeader> = OperateMenuInfo.getFileListMenuData()
    override fun getFileAdapterSortType(): Int = filesAdapter.sortType
    override fun isFileAdapterGridType(): Boolean = filesAdapter.isGirdViewType

    override fun menuSortByNameClick(item: OperateMenuInfo.ListMenuHeader) {
        listSort(item)
    }

    override fun menuSortByTimeClick(item: OperateMenuInfo.ListMenuHeader) {
        listSort(item)
    }

    override fun menuSortBySizeClick(item: OperateMenuInfo.ListMenuHeader) {
        listSort(item)
    }

    private fun listSort(item: OperateMenuInfo.ListMenuHeader) {
        // Every sort menu entry goes through ListSortAction in a lifecycle coroutine.
        lifecycleScope.launch {
            ListSortAction(item, this@BoxFilesFragment).run()
        }

    }

    internal fun sortFileAdapter(item: OperateMenuInfo.ListMenuHeader) {
        // Lists of zero or one item are left as they are.
        val dataSize = filesAdapter.data.size
        //目录下个数大于1才需要排序
        if (dataSize > 1) {
            val localResponse = mViewModel.localResponseData.value
            val localDataSize = localResponse?.totalCount ?: 0
            // The list is sorted in memory only when the adapter already holds every item the last
            // local response counted. Example: 20 shown with totalCount 50, or no response yet,
            // triggers loadLocalData instead.
            if (localResponse != null && dataSize == localDataSize) {
                filesAdapter.sortByType(item.sort)
                filesAdapter.notifyDataSetChanged()
            } else {
                lifecycleScope.launch {
                    mViewModel.loadLocalData()
                }
            }

        }

    }

    /**
     * Created on first access, which requires the toolbar menu to be inflated already. The cast
     * fails if that item's action provider is not a BadgeActionProvider.
     */
    internal val mUpDownloadBadge: BadgeActionProvider by lazy {
        val upDownloadIcon = upDownloadMenuItem
        (MenuItemCompat.getActionProvider(upDownloadIcon) as BadgeActionProvider).apply {
            setOnClickListener(onClickListener = UpDownloadBadgeListener(this@BoxFilesFragment))
        }
    }
    /**
     * Each lookup is done once on first access, from the menu inflated in setupUi.
     */
    private val moreMenuItem: MenuItem by lazy { binding.fbfToolbar.menu.findItem(R.id.mbf_action_more) }
    private val upDownloadMenuItem: MenuItem by lazy { binding.fbfToolbar.menu.findItem(R.id.mbf_action_up_down_load) }
    private val searchMenuItem: MenuItem by lazy { binding.fbfToolbar.menu.findItem(R.id.mbf_action_search) }
    /**
     * Inflated once. The layout manager and adapter are set only if they are still missing.
     */
    private val moreMenuDialogBinding: DialogTransmissionMoreMenuBinding by lazy {
        DialogTransmissionMoreMenuBinding.inflate(layoutInflater)
            .apply {
                dtmmMoreRv.apply {
                    if (layoutManager == null) layoutManager =
                        LinearLayoutManager(context)
                    if (adapter == null) adapter = moreMenuAdapter
                }
            }
    }

    private val moreMenuDialog: PopupWindow by lazy {
        // Wraps its content in both directions, and touches outside it dismiss it.
        PopupWindow(
            moreMenuDialogBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            isOutsideTouchable = true
            requireActivity().setFinishOnTouchOutside(true)
            elevation = 20f
        }
    }
    private val moreMenuAdapter: DialogTransmissionMoreAdapter by lazy {
        DialogTransmissionMoreAdapter().apply {
            // Filled from boxFilesModeList. A tap always dismisses the popup first. Only the
            // select-file and remote-control entries then do anything.
            data.addAll(DialogTransmissionMoreAdapter.boxFilesModeList)
            setOnItemClickListener { _, _, position ->
                dismissMoreMenuDialog()
                val menu = data[position]
                if (menu is OperateMenuInfo.BoxFileMenuSelectFile) {
                    adapterController.enterSelectMode()
                } else if (menu is OperateMenuInfo.BoxFileMenuRemoteControl) {
                    RemoteActivity.start(requireContext())
                }
            }
        }
    }

    private fun showMoreMenuDialog() {
        if (!moreMenuDialog.isShowing) {
            // The popup is anchored to the toolbar's right edge and moved left by 43% of the
            // toolbar's width. Example: a 1000 px toolbar gives an offset of -430 px. Nothing
            // happens if it is already showing.
            val offset = -(binding.fbfToolbar.width * 0.43).toInt()
            PopupWindowCompat.showAsDropDown(
                moreMenuDialog, binding.fbfToolbar, offset, 0, Gravity.RIGHT
            )
        }
    }

    private fun dismissMoreMenuDialog() {
        if (moreMenuDialog.isShowing) {
            moreMenuDialog.dismiss()
        }
    }

    private fun updateMenuItemUi() {
        // The transfer and search items are hidden while selecting and shown again afterwards.
        upDownloadMenuItem.isVisible = !isSelectedMode
        searchMenuItem.isVisible = !isSelectedMode
    }

    private fun updateSelectedModeChangeUi() {
        (activity as MainTabActivity).selectedMode(isSelectedMode)
        binding.fbfFloatingBtn.visibility = if (isSelectedMode) View.GONE else View.VISIBLE
        updateMenuItemUi()
    }
}
