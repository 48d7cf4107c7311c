/*
 * Shows box files in a RecyclerView and turns the adapter's operation callbacks (delete, rename,
 * move, copy, download, favorite, forward, backup) into calls on a view model that each subclass
 * supplies through getViewMode. The lazily built filesAdapter gets a type code from the concrete
 * subclass and reports to this fragment as its file listener and load-more listener, while
 * adapterController wraps the same adapter for selection handling. Results come back two ways:
 * LiveData that setupObserver observes once lazyLoad runs, and app-wide event bus events for
 * finished downloads and removed files, which change the adapter data in place. Dialogs and name
 * error tips go through widgetController.
 */
package com.nortanor.cloud.ui.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.DownloadFile
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.data.RemoteFileAction
import com.nortanor.cloud.event.FileChangeEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.BaseBoxFileVM
import com.nortanor.cloud.ui.FolderChooseActivity
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.ui.adapter.BaseFileAdapterListener
import com.nortanor.cloud.ui.adapter.BaseOperateMenuAdapter
import com.nortanor.cloud.ui.adapter.BoxFilesAdapter
import com.nortanor.cloud.ui.adapter.SelectionAdapter
import com.nortanor.cloud.ui.controller.AdapterController
import com.nortanor.cloud.ui.controller.BaseFragmentController
import com.nortanor.cloud.ui.controller.WidgetFragmentController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Subclasses must provide getViewMode; the list's contents live only in filesAdapter.data, which
 * the observers below change directly.
 */
abstract class BaseBoxFileFragment : BaseRvFragment(),
    BaseFragmentController.FragmentControllerListener,
    AdapterController.AdapterResponseListener<BoxFile>, BaseFileAdapterListener<BoxFile> {

    companion object {
        private val TAG = "BaseBoxFileFragment"
    }

    /**
     * Read on first use, because getString needs the fragment to be attached to a context.
     */
    protected val defaultTitle: String by lazy { getString(R.string.title_box_files) }
    val widgetController: WidgetFragmentController by lazy {
        WidgetFragmentController(this)
    }

    /**
     * getAdapter returns filesAdapter, so building the controller also builds the adapter; this
     * fragment is passed as both the fragment and the response listener.
     */
    val adapterController: AdapterController<BoxFile> by lazy {
        AdapterController(
            getAdapter() as SelectionAdapter<BoxFile>,
            this,
            this
        )
    }

    val filesAdapter by lazy {
        BoxFilesAdapter().apply {
            // The type is 0 for BoxFilesFragment, 1 for SearchFragment and 2 for FavoriteFragment;
            // any other subclass leaves setType uncalled.
            when (this@BaseBoxFileFragment) {
                is BoxFilesFragment -> {
                    setType(0)
                }
                is SearchFragment -> {
                    setType(1)
                }
                is FavoriteFragment -> {
                    setType(2)
                }
            }
        }.also { adapter ->
            adapter.apply {
                this.setBaseFileAdapterListener(this@BaseBoxFileFragment)
                // With PREVENT_WHEN_EMPTY, RecyclerView holds back a saved scroll position until
                // the adapter has items, so a list that loads later still lands where the user
                // was.
                this.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }.loadMoreModule.setOnLoadMoreListener(this@BaseBoxFileFragment)
        }
    }

    override fun getAdpController(): AdapterController<BoxFile> {
        return adapterController
    }

    override fun getAdapter(): BoxFilesAdapter {
        return filesAdapter
    }


    /**
     * Observers are registered only here, after the base lazy load, and they use
     * viewLifecycleOwner, so the view must already exist.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        setupObserver()
    }

    override fun onOperateMoreBackupToCD(selectedList: List<BoxFile>) {
        startBackupToCD(selectedList)
    }

    override fun onOperateMoreMove(selectedList: List<BoxFile>) {
        startMoveFile(selectedList)
    }

    override fun onOperateMoreCopy(selectedList: List<BoxFile>) {
        startCopyFile(selectedList)
    }

    override fun onOperateMoreDelete(selectedList: List<BoxFile>) {
        widgetController.showDeleteConfirmDialog {
            removeFiles(selectedList)
        }
    }

    /**
     * If the controller cannot share directly, the files are downloaded with completed action 4
     * instead of the default 0; the DownloadFile observer in setupObserver then shares the file
     * once isShareDownloadAlready is set.
     */
    override fun onOperateMoreForward(selectedList: List<BoxFile>) {
        adapterController.shareOrDownloadFile(selectedList) {
            download(selectedList, 4)
        }
    }

    override fun onOperateDownload(selectedList: List<BoxFile>) {
        widgetController.startDownloadCheck {
            startDownload(selectedList)
        }
    }

    override fun onOperateCollection(selectedList: List<BoxFile>) {
        startSetFavorite(selectedList)
    }

    override fun onOperateRename(selectedList: List<BoxFile>) {
        // The dialog gives back a BaseFile, so it is cast to BoxFile for the view model.
        widgetController.showRenameFileDialog(selectedList) { fileName: String, boxFile: BaseFile ->
            renameFile(fileName, boxFile as BoxFile)
        }
    }

    override fun onOperateDelete(selectedList: List<BoxFile>) {
        widgetController.showDeleteConfirmDialog {
            removeFiles(selectedList)
        }
    }

    override fun onOperateMove(selectedList: List<BoxFile>) {
        startMoveFile(selectedList)
    }

    override fun onOperateCopy(selectedList: List<BoxFile>) {
        startCopyFile(selectedList)
    }

    private fun setupObserver() {
        getViewMode().remoteFileActionData.observe(viewLifecycleOwner) { action: RemoteFileAction ->
            folderActionObserve(action)
        }
        // Items are matched by remotePath and updated in place; every matching index is notified,
        // so duplicates all refresh.
        getViewMode().updateItemData.observe(viewLifecycleOwner) { file: BoxFile ->
            filesAdapter.data.forEachIndexed { index: Int, boxFile: BoxFile ->
                if (boxFile.remotePath == file.remotePath) {
                    boxFile.update(file)
                    filesAdapter.notifyItemChanged(index)
                }
            }
        }
        // Shares a downloaded file only while this fragment is resumed, so a download finished for
        // another screen does not open a share sheet here.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                DownloadFile::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { downloadFile: DownloadFile ->
                if (downloadFile.isShareDownloadAlready && isResumed) {
                    dismissLoadingDialog()
                    MainTabActivity.shareToOtherApp(
                        requireContext(),
                        downloadFile.storagePath,
                        downloadFile.remotePath
                    )
                }
            }
        // A remove event from any screen prunes the matching rows from this list.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                FileChangeEvent.Remove::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { fileEvent: FileChangeEvent.Remove ->
                removeActionCallback(fileEvent)
            }
    }

    private fun download(list: List<BoxFile>, completedAction: Int = 0) {
        getViewMode().download(list, completedAction)
    }

    private fun renameFile(fileName: String, boxFile: BoxFile) {
        getViewMode().renameFile(fileName, boxFile)
    }

    /**
     * 从列表中移除已删除的文件
     */
    private fun removeActionCallback(removeFile: FileChangeEvent.Remove) {
        // launchWhenResumed holds the work until the fragment is resumed, so a removal that
        // happens while it is in the background is applied when it returns.
        lifecycleScope.launchWhenResumed {
            if (filesAdapter.data.isNotEmpty()) {
                // removeAll returns true only when at least one row was removed; the removed rows
                // can be anywhere in the list, hence the full notifyDataSetChanged below.
                val change = filesAdapter.data.removeAll { boxFile ->
                    removeFile.successRemotePathMap.contains(boxFile.remotePath)
                }
                LogUtils.dTag(TAG, "removeActionCallback：${removeFile}  change:$change")
                if (change) {
                    filesAdapter.notifyDataSetChanged()
                    if (filesAdapter.data.isEmpty()) {
                        // Search results get their own empty view; every other list uses the
                        // default one.
                        when (this@BaseBoxFileFragment) {
                            is SearchFragment -> setEmptyView(ErrorViewInfo.SEARCH_EMPTY)
                            else -> setEmptyView()
                        }
                    }
                }
            }
            // This runs even when the adapter was empty or nothing matched, so the view model can
            // still prune its last page with the removed paths.
            if (removeFile.successRemotePathMap.isNotEmpty()) {
                getViewMode().checkAndRemoveLastPageList(removeFile.successRemotePathMap)
            }
        }
    }


    /**
     * When postEvent is true, a Favorite event carrying the single path and its current favorite
     * value is posted before the view model call, so other screens can update too.
     */
    internal fun favoriteSet(boxFile: BoxFile, postEvent: Boolean) {
        val remotePaths = hashSetOf(boxFile.remotePath)
        if (postEvent) {
            val changeFile = FileChangeEvent.Favorite(
                remotePaths,
                boxFile.favorite
            )
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .postEvent(FileChangeEvent.Favorite::class.java.name, changeFile, 0L)
        }
        getViewMode().favoriteSet(boxFile)
    }

    private fun removeFiles(selectedList: List<BoxFile>) {
        // The confirm dialog is closed before the removal starts.
        dismissSimpleTipDialog()
        getViewMode().removeBoxFiles(selectedList)
    }

    private fun startMoveFile(selectedList: List<BoxFile>) {
        lifecycleScope.launch {
            // The selection is copied into a new ArrayList for the activity launch.
            FolderChooseActivity.startMove(requireContext(), ArrayList(selectedList))
        }
    }

    private fun startCopyFile(selectedList: List<BoxFile>) {
        lifecycleScope.launch {
            FolderChooseActivity.startCopy(requireContext(), ArrayList(selectedList))
        }
    }


    private fun startDownload(selectedList: List<BoxFile>) {
        lifecycleScope.launchWhenCreated {
            ToastUtils.show(R.string.toast_download_file_tip)
            download(selectedList)
        }
    }

    /**
     * Only the first selected file is toggled, and the toast is picked from its old value: a file
     * with favorite false shows the set-success text, becomes true and is redrawn at its adapter
     * index. Search-based fragments also post the event so other lists stay in step.
     */
    private fun startSetFavorite(selectedList: List<BoxFile>) {
        lifecycleScope.launch {
            val firstBoxFile = selectedList.getOrNull(0)
            if (firstBoxFile != null) {
                val indexOf = filesAdapter.data.indexOf(firstBoxFile)
                val isFavoriteAlready = firstBoxFile.favorite
                ToastUtils.show(if (isFavoriteAlready) R.string.favorite_cancel_success else R.string.favorite_set_success)
                firstBoxFile.favorite = !isFavoriteAlready
                filesAdapter.notifyItemChanged(indexOf)
                favoriteSet(firstBoxFile, this@BaseBoxFileFragment is SearchBaseFragment)
            }
        }
    }

    private fun startBackupToCD(selectedList: List<BoxFile>) {
        // launchWhenCreated waits until the lifecycle is at least CREATED before starting the
        // backup folder chooser.
        lifecycleScope.launchWhenCreated {
            FolderChooseActivity.startBackupToCD(requireActivity(), selectedList as ArrayList<BoxFile>)
        }
    }


    /**
     * The menu is built from whether the selection holds a system directory, whether exactly one
     * item is selected, and the favorite state of selectedFile.
     */
    override fun getSelectedRvData(selectedCount: Int, selectedFile: BoxFile): List<OperateMenuInfo> {
        val single = selectedCount == 1
        return BaseOperateMenuAdapter.getBoxFileData(
            filesAdapter.isSelectedContainSystemDir(),
            single,
            selectedFile.favorite
        )
    }

    override fun getDefaultTitleText(): String {
        return defaultTitle
    }

    /**
     * Rename and create-folder actions show or clear the name error tip, and the loading dialog
     * follows action.showLoadingDialog. Once a remove or rename is no longer loading, the
     * selection is cleared.
     */
    protected fun folderActionObserve(action: RemoteFileAction) {
        LogUtils.dTag(TAG, "folderActionObserve:$action")
        if (action is RemoteFileAction.Rename) {
            widgetController.nameExistErrorTip(action.isNameValid, action.errorRes)
        } else if (action is RemoteFileAction.CreateFolder) {
            widgetController.nameExistErrorTip(action.isNameValid, action.errorRes)
        }

        if (action.showLoadingDialog) {
            showLoadingDialog(action.titleRes)
        } else {
            dismissDialog(mLoadingDialog)
            if (action is RemoteFileAction.Remove || action is RemoteFileAction.Rename) {
                //文件编辑完成取消选择
                adapterController.operateUnSelectedAction()
            }
        }
    }

    /**
     * True while the adapter controller is in selection mode.
     */
    val isSelectedMode: Boolean get() {
        return adapterController.operateMode.isMode
    }

    /**
     * Returns the same controller as getAdpController.
     */
    override fun getController(): AdapterController<BoxFile> {
        return adapterController
    }

    /**
     * Each subclass supplies the view model that owns the file LiveData and carries out the remote
     * operations.
     */
    abstract override fun getViewMode(): BaseBoxFileVM
}
