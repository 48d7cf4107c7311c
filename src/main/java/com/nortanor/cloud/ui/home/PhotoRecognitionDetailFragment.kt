/*
 * Shows the photos of one recognized-person group in a three-column grid, with pull-to-refresh,
 * load-more, preview and a multi-select mode run by AdapterController. The group name, id and
 * title come from the hosting PhotoRecognitionDetailActivity, and lazyLoad hands them to
 * PhotoRecognitionDetailVM, registers observers, builds the UI and then starts the first load.
 * Selection actions come back through the base-class callbacks below. Create-and-move goes through
 * a name dialog that can branch into a same-name confirmation dialog before the view model is
 * called. Move results arrive through LiveData and trigger a reload, and move events on the
 * application-scoped event bus also cause a reload.
 */
package com.nortanor.cloud.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.databinding.FragmentPhotoRecognitionDetailBinding
import com.nortanor.cloud.event.MovePhotoRecognitionToExistEvent
import com.nortanor.cloud.event.MovePhotoRecognitionToNewEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.PhotoRecognitionDetailVM
import com.nortanor.cloud.ui.MediaPreviewActivity
import com.nortanor.cloud.ui.adapter.PhotoRecognitionDetailAdapter
import com.nortanor.cloud.ui.adapter.SelectionAdapter
import com.nortanor.cloud.ui.controller.AdapterController
import com.nortanor.cloud.ui.fragment.BaseRvFragment
import com.nortanor.cloud.ui.fragment.BoxMediaFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers

/**
 * Hilt generates Hilt_PhotoRecognitionDetailFragment as a subclass of
 * BasePhotoRecognitionFragment, so this class reaches the base fragment through that generated
 * parent.
 */
@AndroidEntryPoint(BasePhotoRecognitionFragment::class)
class PhotoRecognitionDetailFragment :
    Hilt_PhotoRecognitionDetailFragment() {
    companion object {

        private const val TAG = "PhotoRecognitionDetailFragment"
        /**
         * Takes no arguments because the group data is read from the hosting activity, not from
         * fragment arguments.
         */
        fun newInstance(): PhotoRecognitionDetailFragment {
            return PhotoRecognitionDetailFragment()
        }
    }

    @Suppress("PropertyName")
    private var _binding: FragmentPhotoRecognitionDetailBinding? = null
    /**
     * Throws if used outside the span from onCreateView to onDestroyView, because _binding is null
     * there.
     */
    private val binding get() = _binding!!

    private val mViewModel by lazy {
        // Scoped to this fragment, so the view model outlives configuration changes but is not
        // shared with the activity.
        ViewModelProvider(this)[PhotoRecognitionDetailVM::class.java]
    }

    /**
     * Creating this forces recognitionAdapter first. The adapter's listeners only touch
     * adapterController inside lambdas, so building the two does not loop.
     */
    private val adapterController: AdapterController<BoxFilePhotoRecognition> by lazy {
        AdapterController(
            recognitionAdapter as SelectionAdapter<BoxFilePhotoRecognition>,
            this,
            this
        )
    }

    /**
     * Each of these three lazies throws ClassCastException if the fragment is hosted by any other
     * activity, and caches the first value it reads.
     */
    private val groupName by lazy {
        (requireActivity() as PhotoRecognitionDetailActivity).groupName
    }

    private val groupId by lazy {
        (requireActivity() as PhotoRecognitionDetailActivity).groupId
    }

    private val defaultTitle by lazy {
        (requireActivity() as PhotoRecognitionDetailActivity).title_2
    }


    val selectedModeMenuItem by lazy {
        // Only finds the item after setUi has inflated the toolbar menu.
        getToolbar().menu.findItem(R.id.mprd_action_selected_mode)
    }

    private val recognitionAdapter by lazy {
        PhotoRecognitionDetailAdapter().apply {
            val self = this
            // Load-more and file callbacks are routed to the fragment, which implements the
            // listener interfaces.
            loadMoreModule.setOnLoadMoreListener(this@PhotoRecognitionDetailFragment)
            setBaseFileAdapterListener(this@PhotoRecognitionDetailFragment)
            //长按处理
            setOnItemLongClickListener { _, _, position: Int ->
                self.data[position].run {
                    // A long press always toggles the item first. If select mode is off, it
                    // switches the mode on; otherwise it only reports the new selected count.
                    isChecked = !isChecked
                    // The string payload lets the adapter rebind just the check state instead of
                    // the whole cell.
                    self.notifyItemChanged(position, "KEY_UPDATE_CHECK_STATUS")
                    val flag = isSelectedMode()
                    if (!flag) {
                        adapterController.enterSelectMode(true)
                    } else {
                        adapterController.onSelectModeChange(this, self.getSelectedCount())
                        updateMenuItemUi()
                    }
                    //处理长按逻辑
                    true
                }
            }
            //点击处理
            setOnItemClickListener { _, _, position: Int ->
                self.data[position].run {
                    // In select mode a tap only toggles the check, the same as the long-press
                    // path. Outside select mode it opens the preview.
                    if (isSelectedMode()) {
                        isChecked = !isChecked
                        self.notifyItemChanged(position, "KEY_UPDATE_CHECK_STATUS")
                        //处理非长按逻辑
                        adapterController.onSelectModeChange(this, self.getSelectedCount())
                        updateMenuItemUi()
                    } else {
                        //预览
                        MediaPreviewActivity.startPreview(self.context,
                            self.data.map {
                                // The preview receives every loaded item plus the tapped position,
                                // so the user can swipe through the whole loaded list.
                                it.toBoxFile()
                            },
                            position
                        )
                    }
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentPhotoRecognitionDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep views alive after its view is destroyed.
        _binding = null
    }

    /**
     * Order matters: group info must be set before firstLoad, and the observers and adapter must
     * be in place before data arrives.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        // Falls back to the id when the name is empty. For example, a name of "" and an id of "12"
        // passes "12".
        mViewModel.initGroupInfo(groupName.ifEmpty { groupId })
        setObserve()
        setUi()
        mViewModel.firstLoad()
    }

    private fun setObserve() {
        // Bound to viewLifecycleOwner so that updates stop once the view is destroyed. An empty
        // response shows the default empty view.
        mViewModel.photoRecognitionDetailData.observe(viewLifecycleOwner) {
            adapterController.onDataResponse(it) {
                setEmptyView(ErrorViewInfo.LIST_EMPTY_DEFAULT)
            }
        }

        //检查同名多人物相册跳转
        mViewModel.checkExistAndMoveData.observe(viewLifecycleOwner) {
            // Only the exists case is handled here. The user then chooses between a forced move
            // and renaming.
            if (it.exist) {
                dismissLoadingDialog()
                showSameGroupNameDialog(it.groupName, it.moveList)
            }
        }

        mViewModel.moveToNewData.observe(viewLifecycleOwner) {
            dismissLoadingDialog()
            // `it` is a Result. A success can still carry isSuccess false, so there are two
            // separate failure toasts.
            it.onSuccess {
                if (it.isSuccess) {
                    ToastUtils.show(R.string.move_completed)
                    mViewModel.firstLoad()
                    LogUtils.dTag(
                        TAG,
                        "move to new success: oldGroupName:${groupName} newGroupName:${it.person?.name}"
                    )

                    // Broadcasts the move, with the old and new group names, on the shared event
                    // bus. A missing person name is sent as "".
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(
                            MovePhotoRecognitionToNewEvent::class.java.name,
                            MovePhotoRecognitionToNewEvent(
                                groupName,
                                it.person?.name ?: ""
                            ),
                            0L
                        )
                } else {
                    ToastUtils.show(R.string.move_fail)
                }
            }
            it.onFailure {
                ToastUtils.show(R.string.move_fail)
            }
        }
        //监听移动到新人物相册
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                MovePhotoRecognitionToNewEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main,
                false
            ) { _: MovePhotoRecognitionToNewEvent ->
                mViewModel.firstLoad()
            }
        //监听移动到已存在人物相册
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                MovePhotoRecognitionToExistEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main,
                false
            ) { _: MovePhotoRecognitionToExistEvent ->
                mViewModel.firstLoad()
            }
    }

    private fun setUi() {
        getRecyclerView().run {
            // Three columns per row.
            layoutManager = GridLayoutManager(context, 3)
            adapter = recognitionAdapter
        }
        getRefreshLayout().run {
            setOnRefreshListener(this@PhotoRecognitionDetailFragment)
        }
        setLoadingView()
        getToolbar().run {
            //状态
            setNavigationIcon(R.drawable.ic_back_black)
            setNavigationOnClickListener {
                // In select mode the back arrow leaves select mode instead of closing the screen.
                if (isSelectedMode()) {
                    adapterController.operateUnSelectedAction()
                } else {
                    requireActivity().finish()
                }
            }
            //item点击
            inflateMenu(R.menu.menu_photo_recognition_detail)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.mprd_action_selected_mode -> {
                        adapterController.enterSelectMode()
                    }
                }
                // Every menu click is reported as handled, including ids not matched above.
                return@setOnMenuItemClickListener true
            }
        }
    }

    override fun getRecyclerView(): RecyclerView = binding.fprContentRv

    override fun getAdapter(): BaseQuickAdapter<*, *> = recognitionAdapter

    override fun getViewMode(): PhotoRecognitionDetailVM {
        return mViewModel
    }

    override fun getRefreshLayout(): SmartRefreshLayout = binding.fprRefreshLayout

    override fun getToolbar(): Toolbar = binding.fprToolbar

    /**
     * The system back action closes the activity directly, whether or not select mode is active.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }

    override fun getController(): AdapterController<BoxFilePhotoRecognition> = adapterController

    override fun getDefaultTitleText(): String = defaultTitle

    fun isSelectedMode(): Boolean {
        // Select mode is read straight from the controller's state, so every check here follows
        // enterSelectMode and operateUnSelectedAction.
        return adapterController.operateMode.isMode
    }

    override fun getAdpController(): AdapterController<BoxFilePhotoRecognition> {
        return adapterController
    }

    override fun onOperateSelectedAll() {
        updateMenuItemUi()
    }

    override fun onOperateSelected() {
        updateMenuItemUi()
    }

    override fun onOperateUnSelected() {
        updateMenuItemUi()
    }

    private fun updateMenuItemUi() {
    }

    override fun getSelectedModeMenu(): MenuItem = selectedModeMenuItem

    override fun getSelectedRvData(
        selectedCount: Int,
        selectedFile: BoxFilePhotoRecognition
    ): List<OperateMenuInfo> {
        // Both parameters are ignored, so the same operation menu is offered for any count or
        // file.
        return OperateMenuInfo.getPhotoRecognitionDetailData()
    }

    override fun getSelectedAllRv(): RecyclerView = binding.fprSelectedAllRv

    override fun onOperateMoveToGroup(selectedList: List<BoxFilePhotoRecognition>) {
        // The move to an existing group is handled entirely by the started activity; this screen
        // reloads later from the bus event.
        PhotoRecognitionMoveActivity.start(requireContext(), selectedList)
    }

    override fun onOperateCrateGroup(selectedList: List<BoxFilePhotoRecognition>) {
        showCreateGroupDialog(moveList = selectedList)
    }

    override fun onOperateSaveToAlbum(selectedList: List<BoxFilePhotoRecognition>) {
        LogUtils.dTag(TAG, "selectedList size:${selectedList}")
        requireActivity().run {
            // Saving runs only if the permission check lets the callback through. The items are
            // converted to box files before being passed to the view model.
            BoxMediaFragment.save2AlbumCheckPermission(this) {
               val saveList =  selectedList.map {
                    LogUtils.dTag(TAG, "onOperateSaveToAlbum remotePath:${it.remotePath}")
                    it.toBoxFile()
                }
                mViewModel.save2Album(saveList)
            }
        }
    }

    /**
     * groupName is "" for a fresh create. It is non-empty only when the dialog is reopened from
     * the same-name dialog, where it is prefilled and fully selected.
     */
    private fun showCreateGroupDialog(
        groupName: String = "",
        moveList: List<BoxFilePhotoRecognition>
    ) {
        mCreateOrRenameDialog.run {
            _createOrRenameDialogBinding.run {
                //检查文件名是否符合规格
                dcfContentTv.text = getString(R.string.operate_create_group)
                if (groupName.isNotEmpty()) {
                    text1.setText(groupName)
                    text1.setSelection(0, groupName.length)
                }

                // The source group is taken from the first selected item. An empty list gives "".
                val currentGroupName = moveList.getOrNull(0)?.groupName ?: ""

                dstConfirmTv.run {
                    text = getString(R.string.confirm_and_move)
                    setOnClickListener {
                        text1.text.toString().run {
                            // An empty name is rejected inline and the dialog stays open.
                            if (isEmpty()) {
                                dcfInputLayout.error =
                                    getString(R.string.null_photo_recognition_name)
                            } else {
                                LogUtils.dTag(
                                    TAG,
                                    "groupName:${groupName} " +
                                            "editTextName:${this} " +
                                            "currentGroupName:${currentGroupName}"
                                )

                                // Branch order matters. If the typed name equals the group the
                                // photos come from, it is an error even when it also equals
                                // groupName. For example, when moving from "A", typing "A" shows
                                // the error. The groupName branch is reached only when a prefilled
                                // name is kept, because an empty groupName is caught earlier.
                                when (this) {
                                    currentGroupName -> {
                                        dcfInputLayout.error =
                                            getString(R.string.same_current_group_name)
                                    }

                                    groupName -> {
                                        dismissDialog(mCreateOrRenameDialog)
                                        showSameGroupNameDialog(groupName, moveList)

                                    }
                                    else -> {
                                        dismissDialog(mCreateOrRenameDialog)
                                        showLoadingDialog(R.string.move_ing)
                                        // The loading dialog stays up until the moveToNewData
                                        // observer dismisses it.
                                        mViewModel.createAndMoveToNewGroup(this, moveList)
                                    }
                                }
                            }
                        }
                    }
                }

            }
            // Shows the dialog after its text and click handling are set up, since they are
            // reconfigured on every call.
            showDialog(this)
        }
    }

    private fun showSameGroupNameDialog(
        groupName: String, moveList: List<BoxFilePhotoRecognition>
    ) {
        // The first callback forces creation of a second group with the same name and moves the
        // photos into it. The second callback reopens the name dialog with that name prefilled so
        // the user can change it.
        showSameNameRecognitionGroupDialog(
            {
                dismissSimpleTipDialog()
                showLoadingDialog(R.string.move_ing)
                mViewModel.forceCreateAndMoveToNewGroup(groupName, moveList)
            },
            {
                showCreateGroupDialog(groupName, moveList)
            }
        )
    }

}
