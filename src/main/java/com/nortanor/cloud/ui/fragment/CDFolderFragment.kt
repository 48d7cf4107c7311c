/*
 * Lets the user browse cloud-disk folders and pick a target folder for an upload, move or backup.
 * The job is described by the operate data in the arguments that newInstance builds. onViewCreated
 * sets the view model's start path and then builds the UI, and lazyLoad later starts loading and
 * attaches the LiveData observers. Folder listings go from CDFolderVM through AdapterController
 * into CDFolderAdapter. Action results come back as LiveData and drive the loading dialogs, the
 * same-name dialog, toasts and finishing the host activity.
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
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.data.FolderOperateData
import com.nortanor.cloud.data.RemoteFileAction
import com.nortanor.cloud.databinding.FragmentCdFolderBinding
import com.nortanor.cloud.model.CDFolderVM
import com.nortanor.cloud.model.FolderVM
import com.nortanor.cloud.ui.BaseActivity
import com.nortanor.cloud.ui.TransmissionListActivity
import com.nortanor.cloud.ui.adapter.BaseFileAdapterListener
import com.nortanor.cloud.ui.adapter.CDFileAdapter
import com.nortanor.cloud.ui.adapter.CDFolderAdapter
import com.nortanor.cloud.ui.controller.AdapterController
import com.nortanor.cloud.ui.controller.BaseFragmentController
import com.nortanor.cloud.ui.controller.WidgetFragmentController
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import kotlinx.coroutines.launch

/**
 * 选 网盘文件夹
 */
@AndroidEntryPoint(BaseRvFragment::class)
class CDFolderFragment : Hilt_CDFolderFragment(), BaseFragmentController.FragmentControllerListener,
    AdapterController.AdapterResponseListener<CloudDiskFile>, BaseFileAdapterListener<CloudDiskFile> {
    companion object {
        private const val TAG = "CDFolderFragment"

        /**
         * 上传文件总大小大于该值时，显示加载弹窗
         *
         * 40M
         */
        const val SHOW_DIALOG_COPY_FILE_LENGTH = 40 * 1024 * 1024

        /**
         * 上传文件数量大于该数时，显示加载弹窗
         */
        const val SHOW_DIALOG_COPY_FILE_COUNT = 8

        /**
         * @param intent Intent 包含参数 KEY_OPERATE_DATA
         * @param isExternal Boolean 值传false，表示在非外部UI流程中(用于切换主界面Activity的Toolbar)
         */
        fun newInstance(intent: Intent, isExternal: Boolean = false): CDFolderFragment {
            val dialog = CDFolderFragment()
            // Copies every Intent extra, including KEY_OPERATE_DATA and any "isIm" flag, so the
            // lazy argument readers below can find them.
            val bundle = Bundle(intent.extras)
            bundle.putBoolean("KEY_IS_EXTERNAL", isExternal)
            dialog.arguments = bundle
            return dialog
        }
    }


    fun getFragmentId() = 1

    /**
     * Returns the same lazy instance as getController, so both callers share one controller.
     */
    override fun getAdpController(): AdapterController<CloudDiskFile> =
        adapterController

    override fun getController(): AdapterController<CloudDiskFile> = adapterController

    private val adapterController: AdapterController<CloudDiskFile> by lazy {
        // Built on first access; the fragment is passed in both listener positions, and getAdapter
        // supplies folderAdapter.
        AdapterController(getAdapter(), this, this)
    }

    private val widgetController: WidgetFragmentController by lazy {
        WidgetFragmentController(this)
    }

    private val defaultTitle: String by lazy {
        getString(R.string.title_net_disk)
    }

    internal val mViewModel: CDFolderVM by lazy {
        ViewModelProvider(this)[CDFolderVM::class.java]
    }

    private val folderAdapter: CDFolderAdapter by lazy {
        CDFolderAdapter().apply {
            this.setBaseFileAdapterListener(this@CDFolderFragment)
            // PREVENT_WHEN_EMPTY holds back RecyclerView scroll-state restore until the adapter
            // has items.
            stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            // The fragment itself handles the adapter's load-more callback.
            loadMoreModule.setOnLoadMoreListener(this@CDFolderFragment)
        }
    }

    override fun getAdapter(): CDFileAdapter = folderAdapter

    override fun getRefreshLayout(): SmartRefreshLayout = binding.fcfRefreshLayout

    override fun getRecyclerView() = binding.fcfFolderRv

    private val operateData: FolderOperateData<Any> by lazy {
        // The !! means the fragment must be built through newInstance with KEY_OPERATE_DATA
        // present; otherwise the first access in onViewCreated throws.
        arguments?.getParcelable("KEY_OPERATE_DATA")!!
    }
    override fun getViewMode(): FolderVM<CloudDiskFile> = mViewModel

    private val isExternal: Boolean by lazy {
        // getBoolean gives false for a missing key, so this fails only when arguments is null;
        // newInstance always sets the key.
        arguments?.getBoolean("KEY_IS_EXTERNAL")!!
    }

    private val isIm: Boolean by lazy {
        // False unless the launching Intent carried "isIm".
        arguments?.getBoolean("isIm")!!
    }

    /**
     * The action's tip string followed directly by the net-disk title, with no separator; used as
     * the prefix of the path line.
     */
    private val rootPathTip: String by lazy { getString(operateData.getTipRes()) + defaultTitle }

    override fun getToolbar(): Toolbar {
        // In the external flow the host must be a BaseActivity with a non-null toolbar, or the
        // cast or !! throws.
        return if (isExternal)
            (requireActivity() as BaseActivity).getToolbar()!!
        else
            binding.fcfToolbar
    }

    /**
     * Valid only between onCreateView and onDestroyView; using it outside that window throws.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentCdFolderBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCdFolderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setUi, because setFolderPathTip in setUi asks the view model whether it
        // is at the root path.
        mViewModel.initRemotePath(operateData.getTargetPath())
        setUi()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Loading and observers are started here rather than in onViewCreated; the observers are
        // bound to viewLifecycleOwner.
        setUpData()
    }

    private fun setUi() {
        if (isIm) {
            // In the IM flow the label is fixed. Otherwise the button string is formatted with the
            // number of selected items, e.g. 3 for three chosen files.
            binding.fcfChooseFolderTv.text = "备份至此"
        } else {
            binding.fcfChooseFolderTv.text =
                getString(operateData.getBtnRes(), operateData.getDataList().size)
        }
        //初始化标题栏
        binding.fcfToolbar.apply {
            title = defaultTitle
            setNavigationIcon(R.drawable.ic_back_black)
            setNavigationOnClickListener { navigationOnClick() }

            inflateMenu(R.menu.menu_choose_dir)
            //取消
            menu.findItem(R.id.mcd_action_cancel).isVisible = true

            // Returns true for every menu item, so all clicks are consumed; only the cancel item
            // acts, as a back press.
            setOnMenuItemClickListener {
                if (it.itemId == R.id.mcd_action_cancel) {
                    requireActivity().onBackPressed()
                }
                true
            }
        }
        //新建文件夹
        binding.fcfCreateFolderTv.setOnClickListener {
            widgetController.showCreateFolderDialog { createFolder(it) }
        }

        //选择文件夹
        binding.fcfChooseFolderTv.setOnClickListener {
            parseChooseAction()
        }
        // The fragment is the pull-to-refresh listener.
        getRefreshLayout().setOnRefreshListener(this)

        setLoadingView()

        //文件夹recycleView
        binding.fcfFolderRv.apply {
            layoutManager = LinearLayoutManager(context)
            // Leaves an existing adapter alone so it is not replaced when the view is rebuilt.
            if (adapter == null)
                adapter = folderAdapter
        }
        LogUtils.dTag(TAG, "operateData type:${operateData.getActionType()}")

        setFolderPathTip()
        // Hides the fragment's own toolbar when the activity toolbar is used instead.
        binding.fcfToolbar.isVisible = !isExternal
    }

    private fun setFolderPathTip(path: String = "") {
        // At the root only rootPathTip is shown, whatever path is passed; below the root the path
        // follows after File.separator.
        binding.fcfFolderPathTipTv.text = if (mViewModel.isRootPath()) rootPathTip
        else rootPathTip + File.separator + path
    }

    // 动作类型：0 上传，2 移动，3 备份
    private fun parseChooseAction() {
        // Each cast assumes the action type matches the subclass; any type other than 0, 2 or 3
        // does nothing.
        when (operateData.getActionType()) {
            2 -> {
                startMove(operateData as FolderOperateData.MoveCD)
            }
            3 -> {
                // The backup start is passed as a callback to checkOnlyUseWifi instead of being
                // called directly; upload below does the same.
                widgetController.checkOnlyUseWifi(R.string.goto_backup) {
                    startBackup(operateData as FolderOperateData.BackupToCD)
                }
            }
            0 -> {
                widgetController.checkOnlyUseWifi(R.string.goto_upload) {
                    startUpload(operateData as FolderOperateData.Upload)
                }
            }
        }

    }

    override fun getErrorViewInfo() = ErrorViewInfo.LIST_EMPTY_DIR

    private fun setUpData() {
        // Observers are attached after firstLoad; LiveData still delivers its latest value when an
        // observer attaches.
        mViewModel.firstLoad()
        mViewModel.localResponseData.observe(viewLifecycleOwner) {
            LogUtils.dTag(TAG, "localResponseData observe it:${it}")
            // The path line follows the last file of a LocalFileState, or else the view model's
            // current folder; a null path gives the root form.
            if (it is BaseFiles.LocalFileState) {
                setFolderPathTip(it.lastFile?.remotePath ?: "")
            } else {
                setFolderPathTip(mViewModel.getCurrentFolder()?.remotePath ?: "")
            }
            adapterController.onDataResponse(it)
        }
        mViewModel.remoteResponseData.observe(viewLifecycleOwner) {
            adapterController.onRemoteResponse(it)
        }
        mViewModel.uploadBackData.observe(viewLifecycleOwner) {
            // Only a true value acts: it closes the loading dialog, opens TransmissionListActivity
            // with (1, true) and finishes the host.
            if (it) {
                dismissLoadingDialog()
                //跳转到传输列表
                TransmissionListActivity.setTransmissionListActivity(
                    requireContext(), 1, true
                )
                requireActivity().finish()
            }
        }
        mViewModel.backupResult.observe(viewLifecycleOwner) {
            // A true backup result shows the "backing up" toast and closes the picker.
            if (it) {
                ToastUtils.show(R.string.toast_backup_ing)
                requireActivity().finish()
            }
        }
        mViewModel.remoteFileActionData.observe(viewLifecycleOwner) {
            folderActionObserve(it)
        }
    }

    private fun folderActionObserve(it: RemoteFileAction) {
        // Runs in a fixed order: per-type handling first, then showing or hiding the loading
        // dialog by the action's flag, then the backup conflict dialog.
        if (it is RemoteFileAction.CreateFolder) {
            widgetController.nameExistErrorTip(it.isNameValid(), it.getErrorRes())
        } else if (it is RemoteFileAction.Move<*>) {
            moveFolderOb(it)
        }
        if (it.getShowLoadingDialog()) {
            showLoadingDialog(it.getTitleRes())
        } else {
            dismissDialog(mLoadingDialog)
        }
        if (it is RemoteFileAction.Backup<*> && it.sameList.isNotEmpty()) {
            showSameFileTipDialog(it.sameList, it)
        }
    }

    private fun moveFolderOb(it: RemoteFileAction) {
        // A false loading flag is read as "move finished"; success is reported only then, and only
        // when there was no conflict and no source-folder error.
        val finish = it.getShowLoadingDialog()
        var sameList: List<CloudDiskFile> = ArrayList()
        var isSourceDir = false

        if (it is RemoteFileAction.Move<*>) {
            isSourceDir = it.isSourceDir
            sameList = it.sameList as List<CloudDiskFile>
        }

        if (isSourceDir) {
            ToastUtils.show(R.string.move_error_source_folder)
        } else if (sameList.isNotEmpty()) {
            // Any folder among the conflicts blocks the move with a toast. Only conflicts made up
            // entirely of files offer the replace/skip dialog.
            if (sameList.any { item -> item.isFolder() }) {
                ToastUtils.show(R.string.move_error_same_folder)
            } else {
                showSameFileTipDialog(sameList, it)
            }
        }
        if (!finish && sameList.isEmpty() && !isSourceDir) {
            ToastUtils.show(R.string.move_completed)
            requireActivity().finish()
        }
    }

    /**
     * The dialog's cancel slot becomes dialog_replace and its confirm slot, tinted blue, becomes
     * dialog_jump. Both branches dispatch on the action type, 2 for move and 3 for backup.
     */
    private fun <T> showSameFileTipDialog(sameList: List<T>, fileAction: RemoteFileAction) {
        getSimpleTipBinding().let {
            val size = sameList.size
            it.dstContentTv.text = getString(R.string.dialog_same_file_tip, size)
            it.dstCancelTv.apply {
                text = getString(R.string.dialog_replace)
                setOnClickListener {
                    dismissSimpleTipDialog()
                    showLoadingDialog(fileAction.getTitleRes())
                    when (operateData.getActionType()) {
                        2 -> {
                            val moveOp = operateData as FolderOperateData.MoveCD
                            if (sameList.isNotEmpty()) {
                                // Replace for a move passes both the conflicting files and the
                                // full selection to the overwrite path.
                                mViewModel.startMoveFilesByOverwrite(sameList as List<CloudDiskFile>, moveOp.getDataList())
                            } else {
                                mViewModel.startMoveFiles(moveOp.getDataList())
                            }
                        }
                        3 -> {
                            val moveOp = operateData as FolderOperateData.BackupToCD
                            // Replace for a backup restarts the backup with the full, unfiltered
                            // list.
                            mViewModel.startBackupBoxFile(moveOp.getDataList())
                        }
                    }
                }
            }
            it.dstConfirmTv.apply {
                setTextColor(ContextCompat.getColor(this.context, R.color.blue_main_color))
                text = getString(R.string.dialog_jump)
                setOnClickListener {
                    dismissSimpleTipDialog()
                    when (operateData.getActionType()) {
                        2 -> {
                            val moveOp = operateData as FolderOperateData.MoveCD
                            moveJump(
                                sameList as List<CloudDiskFile>,
                                fileAction,
                                moveOp
                            )
                        }
                        3 -> {
                            backupJump(
                                sameList as List<String>,
                                fileAction,
                                operateData as FolderOperateData.BackupToCD
                            )
                        }
                    }
                }
            }
            showSimpleTipDialog()
        }
    }

    private fun backupJump(
        remotePaths: List<String>,
        fileAction: RemoteFileAction,
        moveOp: FolderOperateData.BackupToCD
    ) {
        lifecycleScope.launch {
            // The hash set gives constant-time lookups. For example, items a, b, c with conflicts
            // {b} back up only a and c; if every item conflicts, a toast is shown and the picker
            // closes.
            val set = remotePaths.toHashSet()
            val list = moveOp.getDataList().filter { !set.contains(it.fileName) }
            if (list.isNotEmpty()) {
                showLoadingDialog(fileAction.getTitleRes())
                mViewModel.startBackupBoxFile(list)
            } else {
                ToastUtils.show(R.string.backup_jump)
                requireActivity().finish()
            }
        }
    }

    private fun moveJump(
        sameList: List<CloudDiskFile>,
        fileAction: RemoteFileAction,
        moveOp: FolderOperateData.MoveCD
    ) {
        // Changes the operate data's own list in place, so any later step sees the shrunk
        // selection. Matching uses CloudDiskFile equality; e.g. selected [x, y] with conflict [y]
        // leaves [x] to move.
        moveOp.getDataList().removeAll(sameList.toSet())
        if (moveOp.getDataList().isNotEmpty()) {
            showLoadingDialog(fileAction.getTitleRes())
            mViewModel.startMoveFiles(moveOp.getDataList())
        } else {
            ToastUtils.show(R.string.move_jump)
            requireActivity().finish()
        }
    }

    private fun startUpload(uploadOp: FolderOperateData.Upload) {
        lifecycleScope.launch {
            // For example, three 20 MB files sum to 60 MB, above the 40 MB limit, so the dialog
            // appears. The uploadBackData observer dismisses it.
            var sumLength = 0L
            uploadOp.getDataList().forEach {
                sumLength += it.fileLength
            }
            LogUtils.dTag(TAG, "startUpload sum length:$sumLength")
            if (sumLength > SHOW_DIALOG_COPY_FILE_LENGTH ||
                uploadOp.getDataList().size > SHOW_DIALOG_COPY_FILE_COUNT
            ) {
                showLoadingDialog(R.string.title_loading)
            }
            mViewModel.startUploadFile(uploadOp.getDataList())
        }
    }

    private fun startBackup(backupOp: FolderOperateData.BackupToCD) {
        val backupList = backupOp.getDataList()
        // Backup and move start with the view model's check calls; their outcome comes back
        // through remoteFileActionData.
        mViewModel.checkAndStartBackupFile(backupList)
    }

    private fun startMove(moveOp: FolderOperateData.MoveCD) {
        mViewModel.startMoveFilesCheck(moveOp.getDataList())
    }

    override fun onCreateFolderClick() {
        widgetController.showCreateFolderDialog { createFolder(it) }
    }

    fun onPageSelected() {
        adapterController.updateToolbarUi()
    }

    override fun getDefaultTitleText() = defaultTitle

    fun navigationOnClick() {
        // At the root, back leaves the picker; otherwise the view model moves up one folder level.
        if (mViewModel.isRootPath()) {
            requireActivity().onBackPressed()
        } else {
            mViewModel.onBrowsedUpTo()
        }

    }

    fun createFolder(folderName: String) {
        mViewModel.createFolder(folderName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no reference to the destroyed view; binding must
        // not be read after this.
        _binding = null
    }
}
