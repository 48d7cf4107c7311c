/*
 * Shows a three-column grid of photo recognition groups so the photos held by the hosting
 * PhotoRecognitionMoveActivity can be moved to another group. Group data flows from
 * PhotoRecognitionVM live data through AdapterController into the adapter, and tapping a group
 * hands the same move list to PhotoRecognitionDetailMoveActivity. Creating a new group runs
 * dialog, then checkAndMoveToNewRecognitionGroup, then the checkNameExistData observer, which
 * either asks about the duplicate name or calls moveToNewRecognitionGroup, whose outcome arrives
 * in moveToNewData. A successful move posts MovePhotoRecognitionToNewEvent and closes the
 * activity; receiving MovePhotoRecognitionToExistEvent also closes it.
 */
package com.nortanor.cloud.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.databinding.FragmentPhotoRecognitionMoveBinding
import com.nortanor.cloud.event.MovePhotoRecognitionToExistEvent
import com.nortanor.cloud.event.MovePhotoRecognitionToNewEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.PhotoRecognitionVM
import com.nortanor.cloud.ui.adapter.PhotoRecognitionAdapter
import com.nortanor.cloud.ui.controller.AdapterController
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers

/**
 * 照片识别列表（移动列表用）
 */
@AndroidEntryPoint(BasePhotoRecognitionFragment::class)
class PhotoRecognitionMoveFragment : Hilt_PhotoRecognitionMoveFragment() {
    companion object {
        private const val TAG = "PhotoRecognitionMoveFragment"

        fun newInstance(): PhotoRecognitionMoveFragment {
            return PhotoRecognitionMoveFragment()
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentPhotoRecognitionMoveBinding? = null
    private val binding get() = _binding!!
    override fun getViewMode(): PhotoRecognitionVM = mPRVM

    /**
     * Built on first access, so the adapter and its listeners exist only once getAdapter,
     * getController or setUi touches it.
     */
    private val recognitionAdapter: PhotoRecognitionAdapter by lazy {
        PhotoRecognitionAdapter().apply {
            loadMoreModule.setOnLoadMoreListener(this@PhotoRecognitionMoveFragment)
            setBaseFileAdapterListener(this@PhotoRecognitionMoveFragment)
            // Passes moveList along so the detail screen can move the same photos into the tapped
            // group.
            setOnItemClickListener { _, _, position ->
                val entity = data[position]
                PhotoRecognitionDetailMoveActivity.start(
                    requireContext(), entity.groupName, entity.groupId, moveList
                )
            }
            loadMoreModule.setOnLoadMoreListener(this@PhotoRecognitionMoveFragment)
        }
    }
    private val adapterController by lazy {
        AdapterController<BoxFilePhotoRecognition>(recognitionAdapter, this, this)
    }
    /**
     * Cast to the host activity; the fragment throws ClassCastException if hosted anywhere else.
     */
    private val moveList: ArrayList<BoxFilePhotoRecognition> by lazy {
        (requireActivity() as PhotoRecognitionMoveActivity).moveList
    }
    /**
     * Source group name, taken from the first photo and fixed on first access; empty when nothing
     * is being moved. It blocks moving into the same group and is reported as the source in the
     * move event.
     */
    private val moveListGroupName: String by lazy {
        if (moveList.isNotEmpty()) moveList[0].groupName else ""
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> = recognitionAdapter
    override fun getRecyclerView(): RecyclerView = binding.fprmContentRv
    override fun getRefreshLayout(): SmartRefreshLayout = binding.fprmRefreshLayout
    override fun getToolbar(): Toolbar = binding.fprmToolbar
    /**
     * Both accessors return the same controller instance.
     */
    override fun getController(): AdapterController<BoxFilePhotoRecognition> = adapterController
    override fun getAdpController(): AdapterController<BoxFilePhotoRecognition> = adapterController
    override fun getDefaultTitleText(): String = getString(R.string.photo_recognition_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPhotoRecognitionMoveBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Observers are attached in setObserve before setData calls firstLoad, so the first response
     * is not missed.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        setObserve()
        setUi()
        setData()
    }

    override fun onBackPressed() {
        requireActivity().finish()
    }

    private fun setObserve() {
        getViewMode().photoRecognitionData.observe(viewLifecycleOwner) { response ->
            response.loadEndText =
                getString(R.string.photo_recognition_group_num_tip, response.totalCount)
            // The block chooses the empty view when syncSuccess is true and keeps the loading view
            // otherwise, so an unsynced list keeps showing the loader.
            adapterController.onDataResponse(response) {
                if (response.syncSuccess) {
                    setEmptyView(ErrorViewInfo.LIST_EMPTY_DEFAULT)
                } else {
                    setLoadingView()
                }
            }
        }
        getViewMode().checkNameExistData.observe(viewLifecycleOwner) {
            // When the name exists, the loading dialog is closed and the user is asked; otherwise
            // the move starts and the loading dialog stays up until moveToNewData delivers.
            if (it.exist) {
                dismissLoadingDialog()
                showSameGroupNameDialog(it.newGroupName)
            } else {
                getViewMode().moveToNewRecognitionGroup(it.newGroupName, moveList)
            }
        }
        getViewMode().moveToNewData.observe(viewLifecycleOwner) { result ->
            dismissLoadingDialog()
            result.onSuccess {
                // A Result that succeeded but whose isSuccess is false is still shown as a failed
                // move.
                if (it.isSuccess) {
                    ToastUtils.show(R.string.move_completed)
                    // Falls back to an empty string when the response carries no person.
                    val name: String = it.person?.name.orEmpty()
                    // Broadcasts the source group name and the new person name on the
                    // application-scoped event bus before the activity closes.
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(
                            MovePhotoRecognitionToNewEvent::class.java.name,
                            MovePhotoRecognitionToNewEvent(
                                moveListGroupName, name
                            ),
                            0L
                        )
                    requireActivity().finish()
                } else {
                    ToastUtils.show(R.string.move_fail)
                }
            }
            result.onFailure {
                ToastUtils.show(R.string.move_fail)
            }
        }
        // Delivered on the main dispatcher while this fragment is at least STARTED; any such event
        // closes the whole move screen.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                MovePhotoRecognitionToExistEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main,
                false
            ) { _: MovePhotoRecognitionToExistEvent ->
                requireActivity().finish()
            }
    }

    private fun setUi() {
        getRecyclerView().layoutManager =
            GridLayoutManager(getRecyclerView().context, 3)
        getRecyclerView().adapter = recognitionAdapter
        // 初始化
        setLoadingView()

        getToolbar().setNavigationIcon(R.drawable.ic_back_black)
        getToolbar().setNavigationOnClickListener {
            requireActivity().finish()
        }
        getRefreshLayout().setOnRefreshListener(this)

        // The format argument is a fixed literal, not taken from moveList.
        binding.fprmPathTipTv.text = getString(R.string.photo_recognition_move_tip, "人物")
        binding.fprmCreateGroupTv.setOnClickListener {
            showCreateGroupDialog()
        }
    }

    private fun setData() {
        getViewMode().firstLoad()
    }

    /**
     * An empty groupName opens a blank dialog; a non-empty one prefills the field and selects all
     * of it, which is how the same-name dialog returns here for editing.
     */
    private fun showCreateGroupDialog(groupName: String = "") {
        mCreateOrRenameDialog.also {
            _createOrRenameDialogBinding.also { binding ->
                binding.dcfContentTv.text = getString(R.string.operate_create_group)
                if (groupName.isNotEmpty()) {
                    binding.text1.setText(groupName)
                    binding.text1.setSelection(0, groupName.length)
                }
                binding.dstConfirmTv.also { tv ->
                    tv.text = getString(R.string.confirm_and_move)
                    tv.setOnClickListener {
                        val editGroupName = binding.text1.text.toString()
                        // Checks run in order: empty name, then the current source group name,
                        // each showing an error and keeping the dialog open.
                        if (editGroupName.isEmpty()) {
                            binding.dcfInputLayout.error =
                                getString(R.string.null_photo_recognition_name)
                            return@setOnClickListener
                        }
                        if (editGroupName == moveListGroupName) {
                            binding.dcfInputLayout.error =
                                getString(R.string.same_current_group_name)
                            return@setOnClickListener
                        }
                        // If the user kept the prefilled name, already known to exist, the server
                        // check is skipped. Example: prefilled "B" confirmed unchanged reopens the
                        // same-name dialog; changed to "C" closes this dialog and checks "C".
                        if (editGroupName != groupName) {
                            dismissDialog(mCreateOrRenameDialog)
                            showLoadingDialog(R.string.move_ing)
                            // 先查询名字是否存在，存在弹出提示框
                            getViewMode().checkAndMoveToNewRecognitionGroup(
                                editGroupName, moveListGroupName
                            )
                        } else {
                            dismissDialog(mCreateOrRenameDialog)
                            showSameGroupNameDialog(groupName)
                        }
                    }
                }
            }
        }.also {
            showDialog(it)
        }
    }

    private fun showSameGroupNameDialog(groupName: String) {
        // The first callback moves the photos into the existing group with that name; the second
        // reopens the create dialog prefilled with it so the user can pick another name.
        showSameNameRecognitionGroupDialog({
            dismissSimpleTipDialog()
            showLoadingDialog(R.string.move_ing)
            // move to new group in
            getViewMode().moveToNewRecognitionGroup(groupName, moveList)
        }, {
            showCreateGroupDialog(groupName)
        })
    }
}
