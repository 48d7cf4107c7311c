/*
 * Shows box media files in a grid grouped under header rows, with a collapsing app bar, a top
 * cover image and time-grouping tabs. BoxMediaVM loads the files for the media type, title and
 * location group read from the hosting BoxMediaActivity. Its local responses go to
 * AdapterController, which drives the list and selection mode, and its remote results decide
 * between a reload, the empty view and the error view. Lazy loading sets up the UI, then registers
 * observers, then runs the first load with the saved time type. App-wide copy and remove events
 * reload or patch the list, and scroll and pull offsets move the cover and tint the toolbar.
 */
package com.nortanor.cloud.ui.fragment

import android.Manifest
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.hjq.toast.ToastUtils
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.permissionx.guolindev.PermissionX
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.data.RemoteFileAction
import com.nortanor.cloud.databinding.FragmentBoxMediaBinding
import com.nortanor.cloud.event.FileChangeEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.BaseRvVM
import com.nortanor.cloud.model.BoxMediaVM
import com.nortanor.cloud.ui.FolderChooseActivity
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.ui.MediaPreviewActivity
import com.nortanor.cloud.ui.adapter.BaseFileAdapterListener
import com.nortanor.cloud.ui.adapter.BoxFileImageListItem
import com.nortanor.cloud.ui.adapter.BoxMediaAdapter
import com.nortanor.cloud.ui.adapter.OperateMode
import com.nortanor.cloud.ui.controller.AdapterController
import com.nortanor.cloud.ui.controller.WidgetFragmentController
import com.nortanor.cloud.ui.home.BoxMediaActivity
import com.nortanor.cloud.utils.MMKVUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.nortanor.nextcloud.support.MimeTypeUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max

/**
 * Hilt entry point whose generated base class extends BaseRvFragment. The fragment is its own
 * adapter, file-operation, tab and scroll listener, so AdapterController, the tab layout and
 * MediaRvScrollListener all call back into it.
 */
@AndroidEntryPoint(BaseRvFragment::class)
class BoxMediaFragment : Hilt_BoxMediaFragment(), AdapterController.AdapterResponseListener<BoxFile>,
    BaseFileAdapterListener<BoxFile>,
    MainTabActivity.FragmentActionListener,
    MediaRvScrollListener.Listener,
    TabLayout.OnTabSelectedListener {
    /**
     * Scoped to this fragment through ViewModelProvider(this), so the VM is shared by every use
     * inside the fragment and not with other screens.
     */
    private val boxMediaVM by lazy { ViewModelProvider(this)[BoxMediaVM::class.java] }
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window fails on
     * the !! check.
     */
    private val binding: FragmentBoxMediaBinding
        get() = _binding!!
    private var _binding: FragmentBoxMediaBinding? = null

    /**
     * Both flags are read live from the controller's OperateMode, so they always reflect the
     * latest mode change made by the controller.
     */
    val isSelectedMode: Boolean get() = adapterController.operateMode.isMode
    val isSelectedModeAll: Boolean get() = adapterController.operateMode.isSelectedAll
    /**
     * mOffset is half the refresh header's pull offset and mScrollY is the list scroll capped at
     * appBarHeight; the cover translation is always set to mOffset minus mScrollY.
     */
    private var mOffset: Int = 0
    private var mScrollY: Int = 0
    /**
     * Built on first use with the adapter and this fragment as both listeners, so the first access
     * also creates mediaAdapter.
     */
    val adapterController: AdapterController<BoxFile> by lazy {
        AdapterController(mediaAdapter, this, this)
    }

    override fun getController(): AdapterController<BoxFile> = adapterController

    private val widgetController by lazy { WidgetFragmentController(this) }

    override fun getXFileOperateModes(): SparseArray<OperateMode.XFileMode> =
        OperateMode.getWhiteXFileOperateModes()

    /**
     * Looked up lazily in the toolbar menu and cached, so the first access must come after setupUi
     * inflates R.menu.menu_box_media.
     */
    private val selectedModeMenuItem by lazy { getToolbar().menu.findItem(R.id.mbm_action_select) }
    /**
     * These three values need the host activity to be BoxMediaActivity; any other host makes the
     * cast throw on first access.
     */
    private val mediaType by lazy {
        (requireActivity() as BoxMediaActivity).mMediaType
    }
    private val mediaTitle by lazy {
        (requireActivity() as BoxMediaActivity).mMediaTitle
    }
    private val locationGroup by lazy {
        (requireActivity() as BoxMediaActivity).mLocationGroup
    }

    /**
     * Dimension truncated to whole pixels; it is the scroll distance after which the cover stops
     * following the list.
     */
    private val appBarHeight by lazy {
        requireActivity().resources.getDimension(R.dimen.media_app_bar_height).toInt()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here because the fragment manager adds the returned root
        // view itself.
        _binding = FragmentBoxMediaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy; binding access after
        // this throws.
        _binding = null
    }

    /**
     * Setup runs before the observers so the views, menu and adapter exist when the first response
     * arrives, then data is loaded with the persisted time type.
     */
    override fun lazyLoad() {
        LogUtils.dTag(TAG, "$TAG lazyLoad")
        setupUi()
        setObserve()
        firstLoadData(MMKVUtils.getMediaTimeType())
    }

    /**
     * The VM's grouping parameters are set before firstLoad so that the load uses them; tab
     * changes call this again with the new type.
     */
    fun firstLoadData(timeType: Int) {
        LogUtils.dTag(
            TAG,
            "firstLoadData mediaType:$mediaType  timeType:$timeType locationGroup:$locationGroup"
        )
        boxMediaVM.setTimeType(mediaType, timeType, locationGroup)
        boxMediaVM.firstLoad()
    }

    override fun getAdapter(): BaseQuickAdapter<BoxFile, BaseViewHolder> = mediaAdapter
    override fun getViewMode(): BaseRvVM = boxMediaVM
    override fun getRefreshLayout(): SmartRefreshLayout = binding.fbmRefreshLayout
    override fun getRecyclerView(): RecyclerView = binding.fbmFileRv
    /**
     * Asks the VM for the next page, passing the adapter's current data size as the starting
     * point.
     */
    override fun onLoadMore() {
        boxMediaVM.nextLoad(mediaAdapter.getDataSize())
    }

    override fun getDefaultTitleText(): String {
        return mediaTitle
    }

    override fun getAdpController(): AdapterController<BoxFile> {
        return adapterController
    }

    override fun getSelectedAllRv(): RecyclerView {
        return binding.fbmSelectedAllRv
    }

    override fun getSelectedModeMenu(): MenuItem {
        return selectedModeMenuItem
    }

    /**
     * The removal only runs from the confirm action of the dialog, and the tip dialog is dismissed
     * before the VM removes the files.
     */
    override fun onOperateDelete(selectedList: List<BoxFile>) {
        widgetController.showDeleteConfirmDialog {
            dismissSimpleTipDialog()
            boxMediaVM.removeBoxFiles(selectedList)
        }
    }

    override fun onOperateMove(selectedList: List<BoxFile>) {
        startMoveFile(selectedList)
    }

    override fun onOperateCopy(selectedList: List<BoxFile>) {
        startCopyFile(selectedList)
    }

    /**
     * Saving waits for the storage permission; if it is denied a toast is shown and nothing is
     * saved.
     */
    override fun onOperateSaveToAlbum(selectedList: List<BoxFile>) {
        save2AlbumCheckPermission(requireActivity()) {
            boxMediaVM.save2Album(selectedList)
        }
    }

    /**
     * LiveData observers follow the view lifecycle, while the two bus events are observed at
     * STARTED on the immediate main dispatcher.
     */
    private fun setObserve() {
        lifecycleScope.launchWhenCreated {
            boxMediaVM.localResponseData.observe(viewLifecycleOwner, Observer {
                LogUtils.dTag(TAG, "localResponseData observe it:$it")
                lifecycleScope.launch {
                    // Total count, tab visibility and the cover image only change on a first-load
                    // response; paged responses go straight to the controller.
                    if (it.firstLoad) {
                        binding.fbmTotalCountTv.text = it.totalCount.toString()
                        binding.fbmTabs.setVisibility(
                            if (it.totalCount > 0) View.VISIBLE else View.GONE
                        )
                        // The cover image comes from the first non-header file; a response holding
                        // only headers leaves the cover as it was.
                        if (it.totalCount > 0) {
                            it.fileList
                                .filter { file -> !file.isHeader }
                                .take(1)
                                .apply {
                                    if (isNotEmpty()) {
                                        BoxFileImageListItem.setImage(
                                            this[0], binding.fbmTopCoverIv,
                                            BoxFileImageListItem.getBoxImageOptions()
                                        )
                                    }
                                }
                        }
                    }
                    // Every response, first or paged, reaches the controller, which updates the
                    // list.
                    adapterController.onDataResponse(it)
                }
            })
            boxMediaVM.remoteResponseData.observe(viewLifecycleOwner, Observer {
                LogUtils.dTag(TAG, "remoteResponseData observe it:$it")
                lifecycleScope.launch {
                    (it.getOrNull() as? RemoteOperationResult<*>)?.apply {
                        onRemoteResponse(this)
                    }
                }
            })
            boxMediaVM.remoteFileActionData.observe(viewLifecycleOwner, Observer {
                folderActionObserve(it)
            })
            // Copy and move events from elsewhere in the app; copyActionCallback acts only on
            // copies.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this@BoxMediaFragment,
                    FileChangeEvent.MoveOrCopy::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { copyFile: FileChangeEvent.MoveOrCopy ->
                    copyActionCallback(copyFile)
                }
            // Remove events patch the current list in place instead of reloading it.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this@BoxMediaFragment,
                    FileChangeEvent.Remove::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { removeFile: FileChangeEvent.Remove ->
                    removeActionCallback(removeFile)
                }
        }
    }

    /**
     * Waits until resumed, removes every item whose remotePath is a key of successRemotePathMap,
     * then drops header rows left with no files. Example: headers A and B each with one file, B's
     * file removed: headerSet starts as {A, B}, A is taken out because its file remains, and B's
     * header row is removed.
     */
    fun removeActionCallback(removeFile: FileChangeEvent.Remove) {
        lifecycleScope.launchWhenResumed {
            LogUtils.dTag(TAG, "removeActionCallback~~:${removeFile}")
            val headerSet = linkedSetOf<String>()
            if (mediaAdapter.data.isNotEmpty()) {
                // The predicate records the header title of every row it visits, header or file,
                // before it decides whether that row goes.
                mediaAdapter.data.removeAll {
                    headerSet.add(it.headerTitle)
                    removeFile.successRemotePathMap.contains(it.remotePath)
                }
                mediaAdapter.notifyDataSetChanged()
                // headers that still have items are kept
                mediaAdapter.data.forEach {
                    if (!it.isHeader && headerSet.contains(it.headerTitle)) {
                        headerSet.remove(it.headerTitle)
                    }
                }
                // Titles still in the set belong to headers whose files were all removed.
                if (headerSet.isNotEmpty()) {
                    mediaAdapter.data.removeAll {
                        it.isHeader && headerSet.contains(it.headerTitle)
                    }
                }
                mediaAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Moves are ignored, and copies are handled only while the fragment is visible; local data is
     * reloaded 3 seconds after the event, off the main thread.
     */
    fun copyActionCallback(copyFile: FileChangeEvent.MoveOrCopy) {
        LogUtils.dTag(TAG, "isVisible:${isVisible} copyActionCallback:$copyFile")
        if (!copyFile.isMove() && isVisible) {
            lifecycleScope.launch(Dispatchers.IO) {
                delay(3 * 1000L)
                boxMediaVM.loadLocalData()
            }
        }
    }

    /**
     * A success with ETAG_CHANGED restarts loading from the first page; any other success shows
     * the empty view only if the list is empty; a failure shows the network error view only if the
     * list is empty, so existing items stay on screen.
     */
    fun onRemoteResponse(result: RemoteOperationResult<*>) {
        LogUtils.dTag(
            TAG,
            "onRemoteResponse result:$result isEmptyListState:${adapterController.isEmptyListState}"
        )
        if (result.isSuccess) {
            if (result.code == RemoteOperationResult.ResultCode.ETAG_CHANGED) {
                boxMediaVM.firstLoad()
            } else {
                if (adapterController.isEmptyListState) {
                    setEmptyView()
                }
            }
        } else {
            if (adapterController.isEmptyListState) {
                setErrorView(ErrorViewInfo.LIST_NETWORK_ERROR)
            }
        }
    }

    override fun getToolbar(): Toolbar {
        return binding.fbmToolbar
    }

    override fun getNavigationIcon(): Int {
        return R.drawable.ic_back_white
    }

    override fun getModeNavigationIcon(): Int {
        return R.drawable.ic_toolbar_close_white
    }

    /**
     * Selection mode shows the selected count as the title through R.string.selected_count_tip;
     * normal mode restores mediaTitle and both title text appearances.
     */
    override fun updateToolbarUi(count: Int) {
        val fbmToolbarLayout = binding.fbmToolbarLayout
        if (isSelectedMode) {
            fbmToolbarLayout.title = getString(R.string.selected_count_tip, count)
            fbmToolbarLayout.setExpandedTitleTextAppearance(R.style.BoxMediaExpandedModeTextStyle)
        } else {
            fbmToolbarLayout.title = mediaTitle
            fbmToolbarLayout.setCollapsedTitleTextAppearance(R.style.BoxMediaCollapsedTextStyle)
            fbmToolbarLayout.setExpandedTitleTextAppearance(R.style.BoxMediaExpandedTextStyle)
        }
    }

    /**
     * All three selection callbacks do the same thing: refresh tab visibility for the current
     * mode.
     */
    override fun onOperateSelectedAll() {
        updateMenuItemUi()
    }

    override fun onOperateSelected() {
        updateMenuItemUi()
    }

    override fun onOperateUnSelected() {
        updateMenuItemUi()
    }

    fun enterSelectMode() {
        adapterController.enterSelectMode()
    }

    /**
     * Both start FolderChooseActivity from lifecycleScope with a new ArrayList holding the
     * selection.
     */
    private fun startMoveFile(selectedList: List<BoxFile>) {
        lifecycleScope.launch {
            FolderChooseActivity.startMove(requireActivity(), ArrayList(selectedList))
        }
    }

    private fun startCopyFile(selectedList: List<BoxFile>) {
        lifecycleScope.launch {
            FolderChooseActivity.startCopy(requireActivity(), ArrayList(selectedList))
        }
    }


    /**
     * Shows the loading dialog titled by the action while showLoadingDialog is set; once it is
     * cleared the dialog is dismissed, and a finished Remove also leaves selection mode.
     */
    private fun folderActionObserve(it: RemoteFileAction) {
        if (it.showLoadingDialog) {
            showLoadingDialog(it.getTitleRes())
        } else {
            dismissDialog(mLoadingDialog)
        }
        if (!it.showLoadingDialog) {
            if (it is RemoteFileAction.Remove) {
                adapterController.operateUnSelectedAction()
            }
        }
    }

    /**
     * Both arguments are ignored; every selection gets the same box-media operation list.
     */
    override fun getSelectedRvData(selectedCount: Int, selectedFile: BoxFile): List<OperateMenuInfo> {
        return OperateMenuInfo.getBoxMediaOperateList()
    }

    /**
     * Back is consumed only in selection mode, where onBackPressed leaves that mode.
     */
    override fun isInterruptedBackPressed(): Boolean {
        return isSelectedMode
    }

    override fun onBackPressed() {
        if (isSelectedMode) {
            adapterController.operateUnSelectedAction()
        }
    }

    /**
     * Tabs are hidden during selection mode and shown otherwise.
     */
    private fun updateMenuItemUi() {
        binding.fbmTabs.setVisibility(if (isSelectedMode) View.GONE else View.VISIBLE)
    }

    private fun setupUi() {
        //置顶设置
        val statusBarHeight = BarUtils.getStatusBarHeight()
        // Padding by the status bar height keeps the app bar content below the status bar.
        binding.fbmAppBar.setPadding(0, statusBarHeight, 0, 0)
        binding.fbmAppBar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            // Holds the largest offset seen, starting at 256, and is raised before dividing, so
            // offset / maxOffset stays within 0 to 1.
            private var maxOffset = 256
            // White with its alpha byte cleared, so the alpha computed from the offset can be ORed
            // into the top byte.
            private val appbarColor by lazy {
                ContextCompat.getColor(requireContext(), R.color.white) and 0x00ffffff
            }

            // Example: with maxOffset 256 and offset 128, the icons are tinted halfway between
            // white and black and the background alpha is 128 * 255 / 256 = 127.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val offset = abs(verticalOffset)
                maxOffset = max(maxOffset, offset)
                val evaluate = ColorUtils.blendARGB(
                    Color.WHITE, Color.BLACK,
                    offset.toFloat() / maxOffset
                )
                val colorFilter = PorterDuffColorFilter(
                    evaluate,
                    PorterDuff.Mode.MULTIPLY
                )
                getToolbar().navigationIcon?.colorFilter = colorFilter
                // The select menu icon keeps its old tint while every item is selected.
                if (!isSelectedModeAll) {
                    selectedModeMenuItem.icon.colorFilter = colorFilter
                }
                // Infix shl and or bind looser than arithmetic, so the alpha value is computed
                // first, shifted into the top byte, then combined with the color.
                binding.fbmAppBar.setBackgroundColor(offset * 255 / maxOffset shl 24 or appbarColor)
                super.onOffsetChanged(appBarLayout, offset)
            }

            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: AppBarStateChangeListener.AppBarState
            ) {
                // Expanded turns status bar light mode off, collapsed turns it on, and states in
                // between leave it as it was.
                when (state) {
                    AppBarStateChangeListener.AppBarState.EXPANDED -> {
                        //展开状态
                        BarUtils.setStatusBarLightMode(requireActivity(), false)
                    }
                    AppBarStateChangeListener.AppBarState.COLLAPSED -> {
                        //折叠状态
                        BarUtils.setStatusBarLightMode(requireActivity(), true)
                    }
                    else -> {
                        //中间状态
                    }
                }

            }
        })
        //下拉刷新设置
        binding.fbmRefreshLayout.setOnMultiListener(object :
            SimpleMultiListener() {
            override fun onHeaderMoving(
                header: RefreshHeader,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                // The cover moves at half the pull distance. Example: a 200 px pull gives mOffset
                // 100, and with mScrollY 40 the cover sits at 60.
                mOffset = offset / 2
                binding.fbmTopCoverIv.translationY = (mOffset - mScrollY).toFloat()
            }

            // Pull-to-refresh reloads through the VM returned by getViewMode.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getViewMode().reload()
            }
        })
        // The saved time type is used directly as the tab index, so the TIME_TYPE values must
        // match the tab order. The tab is selected before this fragment is added as listener, so
        // restoring it does not trigger onTabSelected and a second load.
        val mediaTimeType = MMKVUtils.getMediaTimeType()
        val tabAt = binding.fbmTabs.getTabAt(mediaTimeType)
        binding.fbmTabs.selectTab(tabAt)
        binding.fbmTabs.addOnTabSelectedListener(this)
        //toolbar设置
        getToolbar().apply {
            inflateMenu(R.menu.menu_box_media)
            // Every click is reported as handled, but only the select item acts.
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.mbm_action_select -> {
                        adapterController.enterSelectMode()
                    }
                }
                true
            }
            // Navigation leaves selection mode if it is active, otherwise it finishes the
            // activity.
            setNavigationOnClickListener {
                if (isSelectedMode) {
                    adapterController.operateUnSelectedAction()
                } else {
                    requireActivity().finish()
                }
            }
        }
        // Called with 0 so the title and text appearances are set before any selection exists.
        updateToolbarUi(0)
        //加载提示
        setLoadingView()
        //rv数据
        setRvLayoutManager()
    }

    private var lastScrollY = 0
    /**
     * When an adapter is already attached, the decoration from getItemDecoration(true) is removed
     * before the current one is added; the grid uses gridInfo.gridCount columns.
     */
    private fun setRvLayoutManager() {
        binding.fbmFileRv.apply {
            val decor = mediaAdapter.getItemDecoration()
            if (getAdapter() != null) {
                removeItemDecoration(mediaAdapter.getItemDecoration(true))
            }
            addItemDecoration(decor)
            layoutManager = GridLayoutManager(context, mediaAdapter.gridInfo.gridCount)
            adapter = mediaAdapter
            // the top cover follows the list until the app bar height is scrolled past
            setOnScrollChangeListener { _, _, scrollY, _, _ ->
                var oldScrollY = scrollY
                // Once lastScrollY reaches appBarHeight the cover stops moving and lastScrollY
                // tracks raw scrollY. Example: with appBarHeight 300, scrollY 120 gives mScrollY
                // 120; scrollY 500 is capped to 300; later events skip the update until
                // lastScrollY is below 300 again.
                if (lastScrollY < appBarHeight) {
                    oldScrollY = Math.min(appBarHeight, scrollY)
                    mScrollY = Math.min(oldScrollY, appBarHeight)
                    binding.fbmTopCoverIv.translationY = (mOffset - mScrollY).toFloat()
                }
                lastScrollY = oldScrollY
            }
            // The shared MediaRvScrollListener reports to this fragment as its Listener.
            this.addOnScrollListener(scrollListener)
        }
    }

    private val mediaAdapter by lazy {
        BoxMediaAdapter().apply {
            // PREVENT_WHEN_EMPTY holds back restoring the RecyclerView's saved state until the
            // adapter has data.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            loadMoreModule.setOnLoadMoreListener(this@BoxMediaFragment)
            setBaseFileAdapterListener(this@BoxMediaFragment)
            // Long press toggles the item's check state and consumes the click. Header rows
            // return false.
            setOnItemLongClickListener { _, _, position ->
                val item = data[position]
                if (!item.isHeader) {
                    if (!item.isChecked) {
                        item.isChecked = true
                        // The payload lets the bound row redraw only its check state.
                        notifyItemChanged(position, "KEY_UPDATE_CHECK_STATUS")
                    } else {
                        item.isChecked = false
                        notifyItemChanged(position, "KEY_UPDATE_CHECK_STATUS")
                    }
                    // The mode is read before enterSelectMode changes it.
                    val isSelectedMode = isSelectedMode
                    if (!isSelectedMode) {
                        // The long-pressed item is already checked when the mode is entered.
                        adapterController.enterSelectMode(true)
                    } else {
                        adapterController.onSelectModeChange(item, getSelectedCount())
                        updateMenuItemUi()
                    }
                    true
                } else {
                    false
                }
            }
            // In selection mode a tap toggles a non-header item the same way as a long press;
            // otherwise a media tap opens the preview.
            setOnItemClickListener { _, _, position ->
                if (isSelectedMode) {
                    val item = data[position]
                    if (!item.isHeader) {
                        if (!item.isChecked) {
                            item.isChecked = true
                            notifyItemChanged(position, "KEY_UPDATE_CHECK_STATUS")
                        } else {
                            item.isChecked = false
                            notifyItemChanged(position, "KEY_UPDATE_CHECK_STATUS")
                        }
                        val selectedCount = getSelectedCount()
                        adapterController.onSelectModeChange(item, selectedCount)
                        updateMenuItemUi()
                    }
                } else {
                    val boxFile = data[position]
                    // The preview list holds only items MimeTypeUtil.isMedia accepts, and the
                    // index is found by remotePath inside that filtered list. Example: for data
                    // [header, a, b] where only a and b are media, tapping b opens [a, b] at index
                    // 1.
                    if (MimeTypeUtil.isMedia(boxFile.mimeType, boxFile.remotePath)) {
                        val list = data.filter {
                            MimeTypeUtil.isMedia(
                                it.mimeType,
                                it.remotePath
                            )
                        }
                        val indexOfFirst = list.indexOfFirst { it.remotePath == boxFile.remotePath }
                        MediaPreviewActivity.startPreview(
                            requireContext(),
                            list,
                            indexOfFirst
                        )
                    }
                }
            }
        }
    }

    private val scrollListener by lazy { MediaRvScrollListener(this) }

    companion object {
        private val TAG = "BoxMediaFragment"
        fun newInstance() = BoxMediaFragment()

        /**
         * These values are both the stored time type and the tab index: year 0, month 1, day 2.
         */
        const val TIME_TYPE_YEAR = 0
        const val TIME_TYPE_MONTH = TIME_TYPE_YEAR + 1
        const val TIME_TYPE_DAY = TIME_TYPE_YEAR + 2
        /**
         * Requests WRITE_EXTERNAL_STORAGE through PermissionX, showing a reason dialog when one is
         * asked for; saveAction runs only if every permission is granted, otherwise a toast
         * reports the denial.
         */
        fun save2AlbumCheckPermission(activity: FragmentActivity, saveAction: () -> Unit) {
            PermissionX.init(activity)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason { scope, deniedList ->
                    val message = activity.getString(R.string.tip_request_permission)
                    val positiveText = activity.getString(R.string.allow)
                    val negativeText = activity.getString(R.string.deny)
                    scope.showRequestReasonDialog(deniedList, message, positiveText, negativeText)
                }
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        saveAction.invoke()
                    } else {
                        ToastUtils.show(R.string.tip_storage_permission_deny)
                    }
                }
        }
    }


    /**
     * Slides the tabs back to their resting position; nothing happens while the tabs are hidden.
     */
    override fun onViewShow() {
        if (binding.fbmTabs.visibility == View.VISIBLE) {
            binding.fbmTabs.animate().translationY(0F)
                .setInterpolator(DecelerateInterpolator())
        }
    }

    override fun onViewHide() {
        if (binding.fbmTabs.visibility == View.VISIBLE) {
            // Distance from the tabs' y to CloudApplication.screenHeight plus their own height,
            // which moves them past the bottom of the screen.
            val translation = CloudApplication.screenHeight - binding.fbmTabs.y + binding.fbmTabs.height
            binding.fbmTabs.animate().translationY(translation)
                .setInterpolator(AccelerateInterpolator())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.dTag(TAG, "$TAG onViewCreated")
    }

    /**
     * Maps the tab's text to a time type, with year as the fallback for any other text, then saves
     * it and reloads from the first page.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        val mediaTimeType = when (tab.text) {
            "年" -> TIME_TYPE_YEAR
            "月" -> TIME_TYPE_MONTH
            "日" -> TIME_TYPE_DAY
            else -> TIME_TYPE_YEAR
        }
        lifecycleScope.launch {
            MMKVUtils.saveMediaTimeType(mediaTimeType)
            firstLoadData(mediaTimeType)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
