/*
 * Base fragment for cloud-disk file lists. It lazily builds a CDFileAdapter, an AdapterController
 * wrapped around it, and two helper controllers. Each file operation (download, forward, favorite,
 * rename, link share, delete, move, backup) is routed to the BaseCDFileVM that getViewMode()
 * returns. Results come back through LiveData observers registered in lazyLoad, which find the
 * affected row with indexOf and then refresh it, show a toast or open a dialog. Share-ready
 * downloads arrive separately, as DownloadCDFile events on the application-scope event bus.
 */
package com.nortanor.cloud.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.SparseArray
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.DownloadCDFile
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.data.RemoteFileAction
import com.nortanor.cloud.data.ShareUrlCacheData
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.BaseCDFileVM
import com.nortanor.cloud.ui.FolderChooseActivity
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.ui.adapter.BaseFileAdapterListener
import com.nortanor.cloud.ui.adapter.CDFileAdapter
import com.nortanor.cloud.ui.controller.AdapterController
import com.nortanor.cloud.ui.controller.BaseFragmentController
import com.nortanor.cloud.ui.controller.CDFragmentController
import com.nortanor.cloud.ui.controller.WidgetFragmentController
import com.nortanor.cloud.utils.HttpInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseCDFileFragment : BaseRvFragment(), BaseFragmentController.FragmentControllerListener,
    AdapterController.AdapterResponseListener<CloudDiskFile>, BaseFileAdapterListener<CloudDiskFile>,
    CDFragmentController.CDFragmentControllerListener {

    /**
     * Lazy, so getString runs only on first read, once the fragment has a context rather than at
     * construction.
     */
    protected val defaultTitle: String by lazy {
        getString(R.string.title_net_disk)
    }

    override fun getDefaultTitleText(): String {
        return defaultTitle
    }

    override fun getController(): AdapterController<CloudDiskFile> {
        return adapterController
    }

    /**
     * First access also forces filesAdapter into existence, and the fragment is passed as both
     * listeners.
     */
    protected val adapterController: AdapterController<CloudDiskFile> by lazy {
        AdapterController(filesAdapter, this, this)
    }

    override fun getAdpController(): AdapterController<CloudDiskFile> {
        return adapterController
    }

    override fun getAdapter(): CDFileAdapter {
        return filesAdapter
    }

    /**
     * The adapter is configured once on creation: item listener, view type, state restoration
     * policy and load-more listener.
     */
    protected val filesAdapter: CDFileAdapter by lazy {
        CDFileAdapter().apply {
            setBaseFileAdapterListener(this@BaseCDFileFragment)
            // search pages use view type 1, all others 0
            this.setViewType(if (this@BaseCDFileFragment !is CloudDiskFragment &&
                this@BaseCDFileFragment is SearchCDFragment
            ) {
                1
            } else {
                0
            })
            // PREVENT_WHEN_EMPTY makes RecyclerView hold back saved scroll state until the adapter
            // has items, so an asynchronously loaded list still restores its position.
            this.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            loadMoreModule.setOnLoadMoreListener(this@BaseCDFileFragment)
        }
    }

    /**
     * The controller reports back to this fragment as its listener, for example through
     * addShareLink.
     */
    protected val cdController: CDFragmentController by lazy {
        CDFragmentController(this).apply {
            setControllerListener(this@BaseCDFileFragment)
        }
    }

    protected val widgetController: WidgetFragmentController by lazy {
        WidgetFragmentController(this)
    }

    /**
     * 是否处于选择模式中
     */
    fun isSelectedMode(): Boolean {
            // Selection mode is held by the adapter controller, not by the fragment.
            return adapterController.operateMode.isMode
        }

    override fun getSelectedRvData(
        selectedCount: Int,
        selectedFile: CloudDiskFile
    ): List<OperateMenuInfo> {
        // The menu is chosen from three flags plus the favorite state of selectedFile; for
        // example, one plain file gives isSingleFile true with both folder flags false.
        val isSingleFile = selectedCount == 1
        val containFolder = filesAdapter.isSelectedContainFolder()
        val hasSystemFolder = filesAdapter.isSelectedContainSystemFolder()
        return OperateMenuInfo.getType(
            isSingleFile,
            containFolder,
            hasSystemFolder
        ).getMenuGridData(selectedFile.favorite)
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they are removed when the view is destroyed
     * and registered again on the next lazyLoad.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        (getViewMode() as? BaseCDFileVM)?.apply {
            // startSetFavorite has already flipped favorite before the request, so these branches
            // confirm or revert it; a file no longer in the list (indexOf -1) gets no update and
            // no toast.
            favoriteSetResult.observe(viewLifecycleOwner) { result ->
                val success = result.first
                val response = result.second
                lifecycleScope.launch {
                    val position = filesAdapter.data.indexOf(success)
                    if (position >= 0) {
                        if (response.isSuccess) {
                            // On success the returned id is stored and favorite is recomputed from
                            // isFavoriteValid instead of trusting the earlier flip.
                            success.favoriteId = response.getOrNull()!!.id!!
                            success.favorite = success.isFavoriteValid()
                            filesAdapter.notifyItemChanged(position)
                            ToastUtils.show(R.string.favorite_set_success)
                        }
                        // A Result is either success or failure, so only one of these two blocks
                        // runs.
                        if (response.exceptionOrNull() != null) {
                            success.cancelFavorite()
                            filesAdapter.notifyItemChanged(position)
                            ToastUtils.show(R.string.favorite_set_fail)
                        }
                    }
                }
            }
            favoriteCancelResult.observe(viewLifecycleOwner) { result ->
                val cancel = result.first
                val response = result.second
                lifecycleScope.launch {
                    val position = filesAdapter.data.indexOf(cancel)
                    if (position >= 0) {
                        if (response.isSuccess) {
                            cancel.cancelFavorite()
                            filesAdapter.notifyItemChanged(position)
                            ToastUtils.show(R.string.favorite_cancel_success)
                        }
                        if (response.exceptionOrNull() != null) {
                            // A failed cancel restores favorite to true, undoing the flip made in
                            // startSetFavorite.
                            cancel.favorite = true
                            filesAdapter.notifyItemChanged(position)
                            ToastUtils.show(R.string.favorite_cancel_fail)
                        }
                    }
                }
            }

            // The loading dialog is closed before the URLs are joined; an empty joined string
            // means no usable link and ends in a failure toast.
            linkShareResult.observe(viewLifecycleOwner) { array ->
                dismissLoadingDialog()
                lifecycleScope.launch {
                    getUrlsInfoByArray(array).let { urlsInfo ->
                        if (urlsInfo.isNotEmpty()) {
                            // Whatever the dialog reports as selected is sent back to
                            // requestValidShareUrl along with its validity flag.
                            cdController.showAndSetLinkShareDialog(urlsInfo) { valid, selected ->
                                LogUtils.dTag(TAG, "observe requestValidShareUrl:" + GsonUtils.toJson(selected))
                                (getViewMode() as? BaseCDFileVM)?.requestValidShareUrl(selected, valid)
                            }
                        } else {
                            ToastUtils.show(R.string.request_share_link_fail)
                        }
                    }
                }
            }
            // A non-empty share key is turned into a link and copied before the success dialog
            // shows; an empty key or a failed Result both produce the same failure toast.
            addShareLinResult.observe(viewLifecycleOwner) { result ->
                if (result.isSuccess) {
                    val shareUrl = result.getOrNull()!!
                    if (shareUrl.isNotEmpty()) {
                        copyToClipBoard(requireContext(), shareUrl)
                        cdController.showCopyAndShareLinkSuccessDialog()
                    } else {
                        ToastUtils.show(R.string.share_link_fail)
                    }
                }
                if (result.exceptionOrNull() != null) {
                    ToastUtils.show(R.string.share_link_fail)
                }
            }
        }

        // Listens app-wide for DownloadCDFile events at STARTED on Main.immediate, so delivery
        // runs on the main thread.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this@BaseCDFileFragment,
                DownloadCDFile::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { downloadFile: DownloadCDFile ->
                if (downloadFile.isShareDownloadAlready &&
                    this@BaseCDFileFragment.isResumed
                ) {
                    // The event is acted on only when the download was made for sharing and this
                    // fragment is resumed, which keeps background fragments from also opening the
                    // share sheet.
                    dismissLoadingDialog()
                    MainTabActivity.shareToOtherApp(
                        requireContext(),
                        downloadFile.storagePath,
                        downloadFile.remotePath
                    )
                }
            }

        (getViewMode() as? BaseCDFileVM)?.apply {
            /**
             * 本地远程出入文件的结果观察
             */
            remoteFileActionData.observe(viewLifecycleOwner) { action ->
                folderActionObserve(action)
            }
            // Remote operation results are left to the adapter controller to apply to the list.
            remoteResponseData.observe(viewLifecycleOwner) { remoteResult ->
                adapterController.onRemoteResponse(remoteResult)
            }

            // Any emission shows the same no-space dialog, whatever its value.
            noSpaceErrorResult.observe(viewLifecycleOwner) {
                widgetController.showNoSpaceDialogTip(getString(R.string.no_cloud_space))
            }
        }
    }

    private fun startDownload(selectedList: List<CloudDiskFile>) {
        // launchWhenCreated suspends the block until the lifecycle is at least CREATED; the tip
        // toast appears before the download request.
        lifecycleScope.launchWhenCreated {
            ToastUtils.show(R.string.toast_download_file_tip)
            (getViewMode() as? BaseCDFileVM)?.download(selectedList)
        }
    }

    /**
     * Opens the folder chooser with the selection to pick a backup target.
     */
    private fun startBackupToBox(selectedList: List<CloudDiskFile>) {
        lifecycleScope.launchWhenCreated {
            FolderChooseActivity.startBackupToBox(requireActivity(), selectedList as ArrayList<CloudDiskFile>)
        }
    }

    /**
     * Only the first selected file is used; an empty list does nothing. The row is toggled and
     * redrawn at once, before the view model request, and the observers in lazyLoad settle the
     * final state.
     */
    private fun startSetFavorite(selectedList: List<CloudDiskFile>) {
        lifecycleScope.launch {
            selectedList.getOrNull(0)?.let { cloudFile ->
                val position = filesAdapter.data.indexOf(cloudFile)
                cloudFile.favorite = !cloudFile.favorite
                filesAdapter.notifyItemChanged(position)
                if (cloudFile.favorite) {
                    (getViewMode() as? BaseCDFileVM)?.favoriteSet(cloudFile)
                } else {
                    (getViewMode() as? BaseCDFileVM)?.favoriteCancel(cloudFile)
                }
            }
        }
    }

    override fun onOperateMoreBackupToBox(selectedList: List<CloudDiskFile>) {
        startBackupToBox(selectedList)
    }

    /**
     * The callback given to shareOrDownloadFile asks the view model to download the selection; the
     * DownloadCDFile observer in lazyLoad shares a file once an event marks
     * isShareDownloadAlready.
     */
    override fun onOperateMoreForward(selectedList: List<CloudDiskFile>) {
        adapterController.shareOrDownloadFile(selectedList) {
            (getViewMode() as? BaseCDFileVM)?.download(selectedList, 4)
        }
    }

    /**
     * startDownloadCheck decides whether the block runs; startDownload is reached only through it.
     */
    override fun onOperateDownload(selectedList: List<CloudDiskFile>) {
        widgetController.startDownloadCheck { startDownload(selectedList) }
    }

    override fun onOperateCollection(selectedList: List<CloudDiskFile>) {
        startSetFavorite(selectedList)
    }

    /**
     * The dialog hands back the new name and the file, cast back to CloudDiskFile for the view
     * model.
     */
    override fun onOperateRename(selectedList: List<CloudDiskFile>) {
        widgetController.showRenameFileDialog(selectedList) { name, file ->
            (getViewMode() as? BaseCDFileVM)?.renameFile(name, file as CloudDiskFile)
        }
    }

    /**
     * The "More" menu entry shares the main entry's behavior, as the delete and move pairs below
     * also do.
     */
    override fun onOperateMoreLinkShare(selectedList: List<CloudDiskFile>) {
        onOperateLinkShare(selectedList)
    }

    /**
     * The value linkShareAction passes to the block becomes the second argument of
     * requestValidShareUrl; the outcome arrives through linkShareResult.
     */
    override fun onOperateLinkShare(selectedList: List<CloudDiskFile>) {
        cdController.linkShareAction(selectedList) {
            (getViewMode() as? BaseCDFileVM)?.requestValidShareUrl(selectedList, it)
        }
    }

    override fun onOperateMoreDelete(selectedList: List<CloudDiskFile>) {
        // Files are removed only after the user confirms the dialog.
        widgetController.showDeleteConfirmDialog {
            (getViewMode() as? BaseCDFileVM)?.removeFiles(selectedList)
        }
    }

    override fun onOperateDelete(selectedList: List<CloudDiskFile>) {
        // Same confirmation flow as onOperateMoreDelete.
        widgetController.showDeleteConfirmDialog {
            (getViewMode() as? BaseCDFileVM)?.removeFiles(selectedList)
        }
    }

    override fun onOperateMove(selectedList: List<CloudDiskFile>) {
        lifecycleScope.launch {
            // The selection is copied into a new ArrayList for startMoveCD.
            FolderChooseActivity.startMoveCD(requireContext(), ArrayList(selectedList))
        }
    }

    /**
     * Same move flow as onOperateMove.
     */
    override fun onOperateMoreMove(selectedList: List<CloudDiskFile>) {
        lifecycleScope.launch {
            FolderChooseActivity.startMoveCD(requireContext(), ArrayList(selectedList))
        }
    }

    /**
     * The result is delivered through addShareLinResult in lazyLoad.
     */
    override fun addShareLink() {
        (getViewMode() as? BaseCDFileVM)?.addShareLink()
    }

    /**
     * Rename and CreateFolder both show the name-conflict tip; every action type then shows or
     * dismisses the loading dialog according to showLoadingDialog.
     */
    open fun folderActionObserve(action: RemoteFileAction) {
        if (action is RemoteFileAction.Rename) {
            widgetController.nameExistErrorTip(action.isNameValid, action.errorRes)
        } else if (action is RemoteFileAction.CreateFolder) {
            widgetController.nameExistErrorTip(action.isNameValid, action.errorRes)
        }
        if (action.showLoadingDialog) {
            showLoadingDialog(action.titleRes)
        } else {
            dismissDialog(mLoadingDialog)
        }
    }

    companion object {
        const val TAG = "BaseCDFileFragment"
        /**
         * The share key is expanded into a link with HttpInfo.URL.getH5ShareLink, and that link is
         * placed on the system clipboard as a plain-text clip labelled "Label".
         */
        fun copyToClipBoard(context: Context, shareKey: String) {
            //文件分享链接
            val fileShareUrl: String = HttpInfo.URL.getH5ShareLink(shareKey)
            //ClipboardManager 剪贴板管理工具类
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            //获取ClipData对象
            val clipData = ClipData.newPlainText("Label", fileShareUrl)
            clipboardManager.setPrimaryClip(clipData)
        }

        fun getUrlsInfoByArray(resultArray: SparseArray<ShareUrlCacheData>): String {
            val sb = StringBuilder()
            val size: Int = resultArray.size()
            for (position in 0 until size) {
                resultArray.valueAt(position)?.shareUrl?.let { value ->
                    if (value.isNotEmpty()) {
                        if (sb.isNotEmpty()) {
                            sb.append(",")
                        }
                        sb.append("http://").append(value)
                    }
                }
            }
            LogUtils.dTag(TAG, "getUrlsInfoByArray urlsInfo: $sb")
            return sb.toString()
        }
    }
}
