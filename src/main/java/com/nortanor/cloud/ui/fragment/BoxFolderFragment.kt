/*
 * Lets the user browse remote box folders and choose the current one as the destination of an
 * upload, copy, move or backup, which is described by a FolderOperateData passed in the arguments.
 * onViewCreated gives the view model the target path and then builds the toolbar, buttons and
 * list. lazyLoad then starts the first load and subscribes to the view model's LiveData. Listing
 * responses pass through AdapterController into the adapter. Action results arrive on
 * remoteFileActionData and lead to a toast, a same-name conflict dialog, a loading dialog or
 * finishing the activity. The view model's path state drives both navigating up and the path tip
 * text.
 */
package com.nortanor.cloud.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.data.FolderOperateData
import com.nortanor.cloud.data.RemoteFileAction
import com.nortanor.cloud.databinding.FragmentBoxFolderBinding
import com.nortanor.cloud.model.BaseBoxFileVM
import com.nortanor.cloud.model.BoxFolderVM
import com.nortanor.cloud.ui.BaseActivity
import com.nortanor.cloud.ui.TransmissionListActivity
import com.nortanor.cloud.ui.adapter.BaseFileAdapterListener
import com.nortanor.cloud.ui.adapter.BoxFilesAdapter
import com.nortanor.cloud.ui.adapter.BoxFolderAdapter
import com.nortanor.cloud.ui.controller.AdapterController
import com.nortanor.cloud.ui.controller.BaseFragmentController
import com.nortanor.cloud.ui.controller.WidgetFragmentController
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

/**
 * Implements the controller and adapter listener interfaces, so list callbacks, controller
 * responses and fragment-controller hooks all come back to this fragment.
 */
@AndroidEntryPoint(BaseRvFragment::class)
class BoxFolderFragment : Hilt_BoxFolderFragment(),
    BaseFragmentController.FragmentControllerListener,
    AdapterController.AdapterResponseListener<BoxFile>,
    BaseFileAdapterListener<BoxFile> {

    companion object {

        private const val TAG = "BoxFolderFragment"

        /**
         * Copies every extra of the launching intent, so KEY_OPERATE_DATA and isIm must arrive in
         * that intent; only KEY_IS_EXTERNAL is added here.
         */
        fun newInstance(intent: Intent, isExternal: Boolean = false) =
            BoxFolderFragment().apply {
                val bundle = Bundle(intent.extras)
                bundle.putBoolean("KEY_IS_EXTERNAL", isExternal)
                arguments = bundle
            }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; binding reads it with !!, so view
     * access outside that window throws.
     */
    private var _binding: FragmentBoxFolderBinding? = null
        private set

    private val binding: FragmentBoxFolderBinding
        get() = _binding!!

    private val defaultTitle by lazy { getString(R.string.title_box_files) }

    private val widgetController by lazy { WidgetFragmentController(this) }

    /**
     * Lazy, so the adapter is first built when the controller is first used; the fragment serves
     * as both the response listener and the fragment listener.
     */
    private val adapterController by lazy {
        AdapterController(getAdapter(), this, this)
    }

    internal val mViewModel by lazy { ViewModelProvider(this)[BoxFolderVM::class.java] }

    override fun getViewMode(): BaseBoxFileVM = mViewModel

    /**
     * Precondition: the arguments must hold a FolderOperateData under KEY_OPERATE_DATA, or the
     * first access throws.
     */
    private val operateData by lazy {
        arguments?.getParcelable<FolderOperateData<Any>>("KEY_OPERATE_DATA")!!
    }

    /**
     * Chooses between the host activity's toolbar and this fragment's own, and hides abfAppbar
     * when true.
     */
    private val isExternal by lazy {
        arguments?.getBoolean("KEY_IS_EXTERNAL")!!
    }

    /**
     * Bundle.getBoolean yields false for a missing key, so only the arguments bundle itself has to
     * exist.
     */
    private val isIm by lazy {
        arguments?.getBoolean("isIm")!!
    }

    /**
     * Prefix shown at the root; in subfolders, setFolderPathTip appends the decrypted path to it.
     */
    private val rootPathTip by lazy {
        getString(operateData.tipRes) + defaultTitle
    }

    /**
     * PREVENT_WHEN_EMPTY holds back scroll-state restoration until the adapter has items;
     * load-more events are sent to this fragment.
     */
    private val folderAdapter by lazy {
        BoxFolderAdapter().apply {
            setBaseFileAdapterListener(this@BoxFolderFragment)
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            loadMoreModule.setOnLoadMoreListener(this@BoxFolderFragment)
        }
    }

    override fun getAdapter(): BoxFilesAdapter = folderAdapter

    override fun getRefreshLayout(): SmartRefreshLayout = binding.abfRefreshLayout

    override fun getRecyclerView(): RecyclerView = binding.abfFolderRv

    /**
     * In external mode the host activity owns the toolbar, and this fragment's app bar is hidden
     * in setUi.
     */
    override fun getToolbar(): Toolbar? =
        if (isExternal) (requireActivity() as BaseActivity).getToolbar() else binding.abfToolbar

    /**
     * Offers replace or skip for name conflicts. Replace re-runs the whole list with true as the
     * second argument of startCopyOrMoveFiles, and true as the third for a move. Skip hands the
     * conflicts to the matching jump method. Only action types 1, 2 and 3 are handled.
     */
    private fun showSameFileTipDialog(
        sameList: List<BoxFile>,
        fileAction: RemoteFileAction
    ) {
        getSimpleTipBinding().apply {
            dstContentTv.text =
                getString(R.string.dialog_same_file_tip, sameList.size)
            dstCancelTv.apply {
                text = getString(R.string.dialog_replace)
                setOnClickListener {
                    dismissSimpleTipDialog()
                    showLoadingDialog(fileAction.titleRes)
                    // Type 3 replaces by sending the full backup list to startBackupCloudDiskFile.
                    when (operateData.actionType) {
                        1 -> {
                            val copyData = (operateData as FolderOperateData.Copy)
                            mViewModel.startCopyOrMoveFiles(
                                copyData.dataList,
                                true,
                                false
                            )
                        }

                        2 -> {
                            val backupData = (operateData as FolderOperateData.Move)
                            mViewModel.startCopyOrMoveFiles(
                                backupData.dataList,
                                true,
                                true
                            )
                        }

                        3 -> {
                            val backupData = (operateData as FolderOperateData.BackupToBox)
                            mViewModel.startBackupCloudDiskFile(
                                backupData.dataList,
                            )
                        }
                    }
                }
            }
            dstConfirmTv.apply {
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.blue_main_color
                    )
                )
                text = getString(R.string.dialog_jump)
                setOnClickListener {
                    dismissSimpleTipDialog()
                    when (operateData.actionType) {
                        1 -> {
                            copyJump(
                                sameList,
                                fileAction,
                                operateData as FolderOperateData.Copy
                            )
                        }

                        2 -> {
                            moveJump(
                                sameList,
                                fileAction,
                                operateData as FolderOperateData.Move
                            )
                        }

                        3 -> {
                            backupJump(
                                sameList,
                                fileAction,
                                operateData as FolderOperateData.BackupToBox
                            )
                        }
                    }
                }
            }
            showSimpleTipDialog()
        }
    }

    private fun copyJump(
        sameList: List<BoxFile>,
        fileAction: RemoteFileAction,
        copyOp: FolderOperateData.Copy
    ) {
        // removeAll uses BoxFile equality and changes the list held inside operateData. Example: 5
        // files with 2 conflicts leaves 3, which are copied with false. If all 5 conflict, a toast
        // is shown and the activity finishes.
        copyOp.dataList.removeAll(sameList)
        if (copyOp.dataList.isNotEmpty()) {
            showLoadingDialog(fileAction.titleRes)
            mViewModel.startCopyOrMoveFiles(copyOp.dataList, false)
        } else {
            ToastUtils.show(R.string.copy_jump)
            requireActivity().finish()
        }
    }

    private fun moveJump(
        sameList: List<BoxFile>,
        fileAction: RemoteFileAction,
        moveOp: FolderOperateData.Move
    ) {
        // Same flow as copyJump, with true as the third argument to mark the operation as a move.
        moveOp.dataList.removeAll(sameList)
        if (moveOp.dataList.isNotEmpty()) {
            showLoadingDialog(fileAction.titleRes)
            mViewModel.startCopyOrMoveFiles(moveOp.dataList, false, true)
        } else {
            ToastUtils.show(R.string.move_jump)
            requireActivity().finish()
        }
    }

    private fun backupJump(
        sameList: List<BoxFile>,
        fileAction: RemoteFileAction,
        moveOp: FolderOperateData.BackupToBox
    ) {
        // Backup items are matched by fileName rather than by equality, using a HashSet for
        // lookups. filter builds a new list and leaves dataList unchanged. Example: conflicts
        // named {a, b} and data [a, c] give [c].
        lifecycleScope.launch {
            // 跳过与目标目录同名的文件
            val sameSet = HashSet<String?>()
            sameList.forEach { file ->
                sameSet.add(file.fileName)
            }
            val newList = moveOp.dataList.filter {
                !sameSet.contains(it.fileName)
            }
            if (newList.isNotEmpty()) {
                showLoadingDialog(fileAction.titleRes)
                mViewModel.startBackupCloudDiskFile(newList)
            } else {
                ToastUtils.show(R.string.backup_jump)
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBoxFolderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setUi, because setFolderPathTip asks the view model whether it is at the
        // root path.
        mViewModel.initRemotePath(operateData.targetPath)
        setUi()
    }

    /**
     * Data loading is deferred to lazyLoad, so the observers are attached only when the base class
     * triggers it.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        setUpData()
    }

    private fun setUi() {
        binding.apply {
            // Outside isIm mode the label is formatted with the number of selected items, for
            // example a list of 3 gives the btnRes text for 3.
            abfChooseFolderTv.text = if (isIm) "备份至此" else {
                getString(
                    operateData.btnRes,
                    operateData.dataList.size
                )
            }
            abfToolbar.apply {
                title = defaultTitle
                setNavigationIcon(R.drawable.ic_back_black)
                setNavigationOnClickListener { navigationOnClick() }

                inflateMenu(R.menu.menu_choose_dir)
                // The cancel item finishes through a back press; the listener returns true, so
                // every menu click is consumed.
                menu.findItem(R.id.mcd_action_cancel).isVisible = true
                setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.mcd_action_cancel -> {
                            requireActivity().onBackPressed()
                        }

                    }
                    true
                }
            }
            abfCreateFolderTv.setOnClickListener {
                widgetController.showCreateFolderDialog { folderName ->
                    createFolder(folderName)
                }
            }

            // Starts the operation against the folder currently shown.
            abfChooseFolderTv.setOnClickListener { parseChooseAction() }
            // 设置刷新相关
            getRefreshLayout().setOnRefreshListener(this@BoxFolderFragment)
            // 设置加载状态
            setLoadingView()
            abfFolderRv.layoutManager = LinearLayoutManager(abfFolderRv.context)
            if (abfFolderRv.adapter == null) {
                abfFolderRv.adapter = folderAdapter
            }
            LogUtils.dTag(TAG, "operateData type:${operateData.actionType}")
            setFolderPathTip()

            // Hidden in external mode, because the host toolbar is used instead.
            abfAppbar.isVisible = !isExternal
        }
    }

    /**
     * Upload (0) and backup (3) wait for the Wi-Fi-only check before starting. Copy (1) and move
     * (2) start a conflict check at once, and its result arrives through remoteFileActionData.
     */
    private fun parseChooseAction() {
        when (operateData.actionType) {
            0 -> {
                widgetController.checkOnlyUseWifi(R.string.goto_upload) {
                    startUpload(operateData as FolderOperateData.Upload)
                }
            }

            3 -> {
                widgetController.checkOnlyUseWifi(R.string.goto_backup) {
                    startBackup(operateData as FolderOperateData.BackupToBox)
                }
            }

            1 -> startCopy(operateData as FolderOperateData.Copy)
            2 -> startMove(operateData as FolderOperateData.Move)
        }
    }

    /**
     * The loading dialog appears only for large batches. 40L * 1024 * 1024 is 41,943,040 bytes, so
     * 3 files totalling 50 MB, or 9 small files, show it; 8 files under 40 MB do not.
     */
    private fun startUpload(uploadOp: FolderOperateData.Upload) {
        var sumLength = 0L
        uploadOp.dataList.forEach { file ->
            sumLength += file.fileLength
        }

        LogUtils.dTag(TAG, "startUpload sum length:$sumLength")

        // 多于8个文件或者文件大小超过40MB后展示Loading框
        if (sumLength > 40L * 1024 * 1024 || uploadOp.dataList.size > 8) {
            showLoadingDialog(R.string.title_loading)
        }
        mViewModel.startUploadFile(uploadOp.dataList)
    }

    private fun startCopy(copyOp: FolderOperateData.Copy) {
        // This is only the check phase; copyOrMoveFolderOb handles its result and decides between
        // a dialog, an error toast and completion.
        mViewModel.startCopyMoveFilesCheck(copyOp.dataList)
    }

    private fun startMove(moveOp: FolderOperateData.Move) {
        mViewModel.startCopyMoveFilesCheck(moveOp.dataList, true)
    }

    private fun startBackup(backupOp: FolderOperateData.BackupToBox) {
        val dataList = backupOp.dataList
        mViewModel.checkAndStartBackupFile(dataList)
    }

    /**
     * At the root the path argument is ignored, and only rootPathTip is shown.
     */
    private fun setFolderPathTip(path: String = "") {
        binding.abfFolderPathTipTv.text =
            if (mViewModel.isRootPath()) rootPathTip else "$rootPathTip$path"
    }

    /**
     * The observers are bound to viewLifecycleOwner, so they are removed when the view is
     * destroyed.
     */
    private fun setUpData() {
        mViewModel.firstLoad()
        mViewModel.localResponseData.observe(viewLifecycleOwner) { files ->
            LogUtils.dTag(TAG, "localResponseData observe it:$files")
            // For a local file state the tip follows the last file's path; for other states it
            // falls back to the view model's current folder, and stays unchanged if there is none.
            if (files is BaseFiles.LocalFileState) {
                // 设置当前目录提示
                val curPath = files.lastFile?.decryptedPath ?: ""
                setFolderPathTip(curPath)
            } else {
                mViewModel.currentFolder?.let { item ->
                    setFolderPathTip(item.decryptedPath)
                }
            }
            // Runs when the list is empty. It shows the loading view while sync has not succeeded,
            // unless the last folder is a non-root folder flagged as maybe empty. Example: sync
            // failed, and lastFile is non-root with isMaybeEmptyDir set, so the empty-directory
            // view is shown.
            adapterController.onDataResponse(files) {
                val lastFile = (files as BaseFiles.LocalFile<BoxFile>).lastFile
                if (!files.syncSuccess && (lastFile == null ||
                            !lastFile.isMaybeEmptyDir ||
                            lastFile.isRoot)
                ) {
                    setLoadingView()
                } else {
                    setEmptyView(ErrorViewInfo.LIST_EMPTY_DIR)
                }

            }
        }

        // Only a true result is acted on; the transmission list opens with 1, and this activity
        // closes.
        mViewModel.uploadBackData.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess) {
                dismissLoadingDialog()
                // 文件上传后直接跳转到传输列表页
                TransmissionListActivity.setTransmissionListActivity(
                    requireContext(),
                    1
                )
                requireActivity().finish()
            }
        }
        // A false backup result is ignored, and the page stays open.
        mViewModel.backupResult.observe(viewLifecycleOwner) { success ->
            if (success) {
                ToastUtils.show(R.string.toast_backup_ing)
                requireActivity().finish()
            }
        }

        getViewMode().remoteFileActionData.observe(viewLifecycleOwner) { action ->
            folderActionObserve(action)
        }

        getViewMode().remoteResponseData.observe(viewLifecycleOwner) { response ->
            adapterController.onRemoteResponse(response)
        }
    }

    /**
     * The checks are independent ifs, so one action can raise a dialog and also change the loading
     * state. The final branch runs for every action, showing the loading dialog or dismissing it.
     */
    private fun folderActionObserve(action: RemoteFileAction) {
        // 新建文件夹名称检测
        if (action is RemoteFileAction.CreateFolder) {
            widgetController.nameExistErrorTip(
                action.isNameValid,
                action.errorRes
            )
        }
        if (action is RemoteFileAction.Copy || action is RemoteFileAction.Move<*>) {
            copyOrMoveFolderOb(action)
        }
        // A backup with conflicts opens the replace/skip dialog; the unchecked cast assumes its
        // sameList holds BoxFile items.
        if (action is RemoteFileAction.Backup<*> && action.sameList.isNotEmpty()) {
            showSameFileTipDialog(action.sameList as List<BoxFile>, action)
        }
        if (action.showLoadingDialog) {
            showLoadingDialog(action.titleRes)
        } else {
            // 关闭加载框
            dismissDialog(mLoadingDialog)
        }
    }

    /**
     * Precedence: a source-directory error, then a folder-name conflict (error toast only), then
     * file conflicts (replace/skip dialog). Completion needs no loading, no conflicts and no
     * source-directory error. Example: a Copy with showLoadingDialog false and an empty sameList
     * shows copy_completed and finishes.
     */
    private fun copyOrMoveFolderOb(action: RemoteFileAction) {
        val state = action.showLoadingDialog
        var sameList = emptyList<BoxFile>()
        val isMove = action is RemoteFileAction.Move<*>
        var isSourceDir = false
        var isSameDir = false
        if (action is RemoteFileAction.Copy) {
            isSourceDir = action.isSourceDir
            sameList = action.sameList
        }
        if (action is RemoteFileAction.Move<*>) {
            isSourceDir = action.isSourceDir
            sameList = action.sameList as List<BoxFile>
        }
        if (isSourceDir) {
            // 将目录复制到源目录
            ToastUtils.show(
                if (isMove) R.string.move_error_source_folder
                else R.string.copy_error_source_folder
            )
        } else if (sameList.isNotEmpty()) {
            // 检测是否有同名文件夹
            isSameDir = sameList.any { it.isFolder }
            if (isSameDir) {
                ToastUtils.show(
                    if (isMove) R.string.move_error_same_folder
                    else R.string.copy_error_same_folder
                )
            } else {
                showSameFileTipDialog(sameList, action)
            }
        }
        if (!state && sameList.isEmpty() && !isSourceDir) {
            ToastUtils.show(
                if (isMove) R.string.move_completed
                else R.string.copy_completed
            )
            requireActivity().finish()
        }
    }

    /**
     * Inside a subfolder this goes up one level; at the root it leaves the page.
     */
    fun navigationOnClick() {
        // 根据目录是否是子目录改变返回还是关闭页面
        if (!mViewModel.isRootPath()) {
            mViewModel.onBrowsedUpTo()
        } else {
            requireActivity().onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view hierarchy is not held after destruction; the fragment
        // instance itself may outlive it.
        _binding = null
    }

    override fun getController(): AdapterController<BoxFile> = adapterController

    /**
     * Returns the constant 0 whatever the state.
     */
    fun getFragmentId(): Int = 0

    /**
     * Refreshes the toolbar through the controller each time this page is selected.
     */
    fun onPageSelected() {
        adapterController.updateToolbarUi()
    }

    override fun getDefaultTitleText(): String = defaultTitle

    override fun getAdpController(): AdapterController<BoxFile> = adapterController

    /**
     * Same dialog as the create-folder button in setUi.
     */
    override fun onCreateFolderClick() {
        widgetController.showCreateFolderDialog { folderName ->
            createFolder(folderName)
        }
    }

    /**
     * The result arrives as RemoteFileAction.CreateFolder, and folderActionObserve turns it into
     * the name error tip.
     */
    internal fun createFolder(folderName: String) {
        mViewModel.createFolder(folderName)
    }
}
