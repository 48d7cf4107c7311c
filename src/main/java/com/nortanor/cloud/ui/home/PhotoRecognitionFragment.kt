/*
 * Shows photo-recognition groups in a three-column grid; a tap opens a group, and a selection mode
 * lets the user rename or hide groups. Each page from the view model's photoRecognitionData goes
 * through adapterController.onDataResponse, which fills the adapter and chooses the empty or
 * loading view. User actions call the view model, and each result comes back through its own
 * LiveData observer. Click handlers, toolbar navigation and search visibility all read
 * isSelectedMode, which comes from the controller's operate mode. Renames run a name-exists check
 * first, and a clash opens a merge-or-re-enter dialog.
 */
package com.nortanor.cloud.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.toast.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.databinding.FragmentPhotoRecognitionBinding
import com.nortanor.cloud.event.MovePhotoRecognitionToExistEvent
import com.nortanor.cloud.event.MovePhotoRecognitionToNewEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.PhotoRecognitionVM
import com.nortanor.cloud.ui.adapter.PhotoRecognitionAdapter
import com.nortanor.cloud.ui.controller.AdapterController
import com.nortanor.cloud.ui.fragment.BaseRvFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.Dispatchers

import java.util.LinkedHashSet

/**
 * With this form of Hilt, the annotation names BasePhotoRecognitionFragment as the real
 * superclass, and the generated Hilt_PhotoRecognitionFragment sits between it and this class.
 */
@AndroidEntryPoint(BasePhotoRecognitionFragment::class)
class PhotoRecognitionFragment : Hilt_PhotoRecognitionFragment(), AdapterController.AdapterResponseListener<BoxFilePhotoRecognition> {


    companion object {
        private const val TAG = "PhotoRecognitionFragment"


        fun newInstance(): PhotoRecognitionFragment {
            return PhotoRecognitionFragment()
        }
    }

    private var _binding: FragmentPhotoRecognitionBinding? = null
    /**
     * Non-null view of _binding; it throws if read after onDestroyView clears it and before the
     * next onCreateView.
     */
    private val binding get() = _binding!!

    /**
     * Both menu items are looked up on first read, so that read must come after setUi inflates
     * menu_photo_recognition; until then findItem finds nothing to assign.
     */
    val searchMenuItem: MenuItem by lazy { getToolbar().menu.findItem(R.id.mpr_action_search) }
    val selectedModeMenuItem: MenuItem by lazy { getToolbar().menu.findItem(R.id.mpr_action_selected_mode) }

    /**
     * The adapter's listeners are attached once, when the adapter is first built, and they stay on
     * it for the fragment's lifetime.
     */
    private val recognitionAdapter: PhotoRecognitionAdapter by lazy {
        PhotoRecognitionAdapter().apply {
            loadMoreModule.setOnLoadMoreListener(this@PhotoRecognitionFragment)
            setBaseFileAdapterListener(this@PhotoRecognitionFragment)
            // A long press toggles the pressed item before anything else. When selection mode is
            // off, it then enters single-select mode with that item already checked; when it is
            // on, it reports the change the same way a tap does.
            setOnItemLongClickListener { _, _, position ->
                val currentItem: BoxFilePhotoRecognition = data[position]
                currentItem.isChecked = !currentItem.isChecked
                // The payload is handed to the adapter's partial bind, so only the check state
                // needs redrawing, not the whole cell.
                notifyItemChanged(position, "KEY_UPDATE_CHECK_STATUS")
                val enterSelectedMode = !isSelectedMode
                if (enterSelectedMode) {
                    adapterController.enterSelectMode(isSelectedSingle = true)
                } else {
                    adapterController.onSelectModeChange(currentItem, getSelectedCount())
                    updateMenuItemUi()
                }
                // Returning true consumes the long press, so a click is not also delivered for the
                // same gesture.
                true
            }
            setOnItemClickListener { _, _, position ->
                val currentItem: BoxFilePhotoRecognition = data[position]
                // In selection mode a tap only toggles the check and reports the new count;
                // otherwise it opens the group's detail screen, using the group name as the title.
                if (isSelectedMode) {
                    currentItem.isChecked = !currentItem.isChecked
                    notifyItemChanged(position, "KEY_UPDATE_CHECK_STATUS")
                    val checkedCount = getSelectedCount()
                    adapterController.onSelectModeChange(currentItem, checkedCount)
                    updateMenuItemUi()
                } else {
                    PhotoRecognitionDetailActivity.start(
                        context = requireContext(),
                        title = currentItem.groupName,
                        groupId = currentItem.groupId
                    )
                }
            }
            loadMoreModule.setOnLoadMoreListener(this@PhotoRecognitionFragment)
        }
    }
    /**
     * Building the controller forces recognitionAdapter's lazy. The adapter's lambdas reach
     * adapterController only when they are invoked, so the two lazies never wait on each other
     * during construction.
     */
    private val adapterController: AdapterController<BoxFilePhotoRecognition> by lazy { AdapterController(recognitionAdapter, this, this) }

    /**
     * Search is hidden while selecting and shown otherwise; it is called after every change to the
     * selection state.
     */
    private fun updateMenuItemUi() {
        searchMenuItem.isVisible = !isSelectedMode
    }

    //region life
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentPhotoRecognitionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Observers use viewLifecycleOwner and the views come from binding, so this must run while the
     * view exists. setUi attaches the adapter and the loading view before firstLoad requests data.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        setObserve()
        setUi()
        getViewMode().firstLoad()
    }
    //endregion

    //region Ui
    private fun setObserve() {
        // Each response gets a footer text built from its totalCount; for example, totalCount 12
        // is formatted into the group-count tip string. In the callback passed to onDataResponse,
        // a finished sync shows the default empty view, while an unfinished sync keeps the loading
        // view up.
        getViewMode().photoRecognitionData.observe(viewLifecycleOwner) {
            val bottomTips = getString(R.string.photo_recognition_group_num_tip, it.totalCount)
            it.loadEndText = bottomTips
            adapterController.onDataResponse(it) { _ ->
                if (it.syncSuccess) {
                    setEmptyView(ErrorViewInfo.LIST_EMPTY_DEFAULT)
                } else {
                    setLoadingView()
                }
            }
        }
        // Result of the name check: an existing name opens the merge-or-re-enter dialog, and a
        // free name is renamed at once.
        getViewMode().checkNameExistData.observe(viewLifecycleOwner) {
            dismissLoadingDialog()
            if (it.exist) {
                showSameGroupNameTipDialog(it.groupId, it.newGroupName, it.oldGroupName)
            } else {
                getViewMode().renameRecognitionGroup(it.groupId, it.newGroupName, it.oldGroupName)
            }
        }
        // A successful rename reloads the list from its first page; a failed Result only shows the
        // failure toast.
        getViewMode().renameRecognitionData.observe(viewLifecycleOwner) {
            dismissLoadingDialog()
            LogUtils.dTag(TAG, "renameRecognitionData result:$it")
            if (it.isSuccess) {
                //刷新数据
                getViewMode().firstLoad()
            }
            if (it.exceptionOrNull() != null) {
                ToastUtils.show(R.string.rename_fail)
            }
        }
        // Two levels of success apply here. The outer Result must succeed and its payload's
        // isSuccess must be true before groups are removed locally; a failure at either level
        // shows the delete-failure toast.
        getViewMode().hideRecognitionData.observe(viewLifecycleOwner) {
            dismissLoadingDialog()
            val result = it.getOrNull()
            if (it.isSuccess) {
                if (result?.isSuccess == true) {
                    val groupIds = result.groupIdArray
                    //Remove the item which contains the id in groupIds
                    val removeItems = LinkedHashSet<BoxFilePhotoRecognition>()
                    // Matches are collected first and removed afterwards, so adapter.data is not
                    // changed while it is being iterated. For example, groupIds [3,7] against
                    // groups 3, 5 and 7 removes 3 and 7 and keeps 5; a null groupIds removes
                    // nothing but still shows the success toast.
                    recognitionAdapter.data.forEach { recognition ->
                        if (groupIds?.contains(recognition.groupId) == true) {
                            removeItems.add(recognition)
                        }
                    }
                    removeItems.forEach { recognition ->
                        recognitionAdapter.remove(recognition)
                        LogUtils.dTag(TAG, "remove groupId:${recognition.groupId}")
                    }
                    ToastUtils.show(R.string.delete_success)
                    // No reload follows a hide, so the empty view has to be set here once the last
                    // group is removed.
                    if (recognitionAdapter.data.isEmpty()) {
                        setEmptyView(ErrorViewInfo.LIST_EMPTY_DEFAULT)
                    }
                } else {
                    ToastUtils.show(R.string.delete_fail)
                }
            }
            if (it.exceptionOrNull() != null) {
                ToastUtils.show(R.string.delete_fail)
            }
        }
        //创建分组成功
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
            this,
            MovePhotoRecognitionToNewEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main,
            false
        ) { _: MovePhotoRecognitionToNewEvent ->
            getViewMode().firstLoad()
        }
        //移动或创建分组成功
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
            this,
            MovePhotoRecognitionToExistEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main,
            false
        ) { _: MovePhotoRecognitionToExistEvent ->
            getViewMode().firstLoad()
        }
    }

    private fun setUi() {
        getRecyclerView().apply {
            // The grid has three columns.
            layoutManager = GridLayoutManager(context, 3)
            adapter = recognitionAdapter
        }
        // The loading view stays up until the first response chooses between the list and the
        // empty view.
        setLoadingView()

        getToolbar().apply {
            setNavigationIcon(R.drawable.ic_back_black)
            // Back navigation first leaves selection mode, and only finishes the activity when no
            // selection is active.
            setNavigationOnClickListener {
                if (isSelectedMode) {
                    adapterController.operateUnSelectedAction()
                } else {
                    requireActivity().finish()
                }
            }
            inflateMenu(R.menu.menu_photo_recognition)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.mpr_action_search -> {
                        PhotoRecognitionSearchActivity.start(context = requireContext())
                    }
                    R.id.mpr_action_selected_mode -> {
                        // The menu enters selection mode with the controller's default arguments,
                        // whereas a long press asks for single selection.
                        adapterController.enterSelectMode()
                    }
                }
                true
            }
        }

        // Pull-to-refresh events are delivered to this fragment as the listener.
        getRefreshLayout().setOnRefreshListener(this)
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.fprContentRv
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return recognitionAdapter
    }

    override fun getViewMode(): PhotoRecognitionVM {
        return mPRVM
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return binding.fprRefreshLayout
    }

    override fun getToolbar(): Toolbar {
        return binding.fprToolbar
    }

    override fun onBackPressed() {
        requireActivity().finish()
    }

    override fun getController(): AdapterController<BoxFilePhotoRecognition> {
        return adapterController
    }

    override fun getDefaultTitleText(): String {
        return getString(R.string.photo_recognition_title)
    }

    /**
     * The mode is not stored here; it is read from the controller each time, so it always matches
     * the controller's state.
     */
    val isSelectedMode: Boolean
        get() = adapterController.operateMode.isMode
    override fun getAdpController(): AdapterController<BoxFilePhotoRecognition> = adapterController

    /**
     * Each of the three selection callbacks only refreshes search visibility.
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

    override fun getSelectedModeMenu(): MenuItem {
        return selectedModeMenuItem
    }

    override fun getSelectedRvData(
        selectedCount: Int,
        selectedFile: BoxFilePhotoRecognition
    ): List<OperateMenuInfo> {
        // The menu rows depend only on the count: one selected gives onlyShowRename = true, and
        // two or more give false.
        val onlyShowRename = selectedCount == 1
        return OperateMenuInfo.getPhotoRecognitionData(onlyShowRename)
    }

    override fun getSelectedAllRv(): RecyclerView {
        return binding.fprSelectedAllRv
    }

    override fun onOperateRename(selectedList: List<BoxFilePhotoRecognition>) {
        // Only the first selected group is renamed. An empty list gives the name "" and groupId 0,
        // so the dialog opens without prefilled text.
        val photoRecognition = selectedList.getOrNull(0)
        val oldGroupName = photoRecognition?.groupName ?: ""
        val groupId = photoRecognition?.groupId ?: 0
        LogUtils.dTag(TAG, "onOperateRename oldGroupName:$oldGroupName groupId:$groupId  sameSize:${photoRecognition?.sameGroupList?.size}")
        showRenameFileDialog(oldGroupName, groupId)
    }

    /**
     * Hiding starts only after the user confirms. The ids include each selected group and its
     * sameGroupList, deduplicated in insertion order; for example, group 4 with children [9,4]
     * sends [4,9].
     */
    override fun onOperateDelete(selectedList: List<BoxFilePhotoRecognition>) {
        showDeleteConfirmDialog {
            dismissSimpleTipDialog()
            showLoadingDialog(R.string.remove_ing)
            //Remove group and group's subgroup
            val groupIds = LinkedHashSet<Int>()
            selectedList.forEach { photoRecognition ->
                groupIds.add(photoRecognition.groupId)
                photoRecognition.sameGroupList.forEach { sonRecognition ->
                    groupIds.add(sonRecognition.groupId)
                }
            }
            // The outcome arrives through the hideRecognitionData observer, which dismisses the
            // loading dialog.
            getViewMode().hideRecognitionGroup(groupIdArray = groupIds.toIntArray())

        }
    }
    //endregion

    //region private
    private fun showRenameFileDialog(oldGroupName: String, groupId: Int) {
        // The dialog and its binding are shared and reused on every call; setOnClickListener
        // replaces the previous confirm handler, so each handler captures the current groupId and
        // old name.
        val dialog = mCreateOrRenameDialog
        val dialogBinding = _createOrRenameDialogBinding
        dialogBinding.dcfContentTv.text = getString(R.string.operate_rename)
        // When the old name is empty, the field keeps whatever text the shared binding already
        // holds.
        if (oldGroupName.isNotEmpty()) {
            //默认选中重命名前的名称
            dialogBinding.text1.setText(oldGroupName)
            // The whole name is selected, so typing replaces it.
            dialogBinding.text1.setSelection(0, oldGroupName.length)
        }
        dialogBinding.dstConfirmTv.setOnClickListener {
            val newFileName = dialogBinding.text1.text.toString()
            // An empty name sets an error on the input layout and leaves the dialog open.
            if (newFileName.isEmpty()) {
                dialogBinding.dcfInputLayout.error = getString(R.string.null_photo_recognition_name)
            } else {
                dismissDialog(mCreateOrRenameDialog)
                // A changed name goes through the name-exists check, whose answer arrives via
                // checkNameExistData. An unchanged name goes straight to the same-name dialog.
                if (newFileName != oldGroupName) {
                    showLoadingDialog(R.string.setting_ing)
                    getViewMode().checkAndRenameRecognitionGroup(groupId, newFileName, oldGroupName)
                } else {
                    showSameGroupNameTipDialog(groupId, newFileName, oldGroupName)
                }
            }
        }
        showDialog(dialog)
    }

    private fun showSameGroupNameTipDialog(groupId: Int, newGroupName: String, oldGroupName: String) {
        // Merge renames regardless of the clash; re-enter reopens the rename dialog prefilled with
        // the rejected name.
        showSameNameRecognitionGroupDialog(
            mergeAction = {
                showLoadingDialog(R.string.setting_ing)
                getViewMode().renameRecognitionGroup(groupId, newGroupName, oldGroupName)
            },
            reEnterAction = { showRenameFileDialog(newGroupName, groupId) }
        )
    }

    /**
     * Cancel is drawn grey and confirm in the delete colour. Both dismiss the tip dialog, and only
     * confirm then runs deleteConfirm.
     */
    private fun showDeleteConfirmDialog(deleteConfirm: () -> Unit) {
        val simpleDialogFragmentBinding = getSimpleTipBinding()
        simpleDialogFragmentBinding.dstContentTv.text = getString(R.string.delete_photo_recognition_group_tip_title)
        simpleDialogFragmentBinding.dstCancelTv.apply {
            setTextColor(ContextCompat.getColor(context, R.color.text_gray_color))
            text = getString(R.string.dialog_cancel_text)
            setOnClickListener {
                dismissSimpleTipDialog()
            }
        }
        simpleDialogFragmentBinding.dstConfirmTv.apply {
            setTextColor(ContextCompat.getColor(context, R.color.delete_color))
            text = getString(R.string.go_to_delete)
            setOnClickListener {
                dismissSimpleTipDialog()
                deleteConfirm()
            }
        }
        showSimpleTipDialog()
    }
    //endregion
}
