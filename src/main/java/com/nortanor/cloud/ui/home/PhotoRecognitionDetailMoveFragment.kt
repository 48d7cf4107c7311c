/*
 * Shows the images of one recognition group in a three-column grid and moves a selection of items
 * from another group into it. The group name, group id, title and selected items all come from the
 * hosting PhotoRecognitionDetailMoveActivity. lazyLoad hands the group to the view model, sets up
 * observers and the UI, then starts the first load. The two LiveData observers carry results back:
 * one fills the list through the AdapterController, the other reports the move result, posts an
 * event on success and closes the screen.
 */
package com.nortanor.cloud.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.databinding.FragmentPhotoRecognitionDetailMoveBinding
import com.nortanor.cloud.event.MovePhotoRecognitionToExistEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.PhotoRecognitionDetailVM
import com.nortanor.cloud.ui.adapter.PhotoRecognitionDetailAdapter
import com.nortanor.cloud.ui.controller.AdapterController
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BasePhotoRecognitionFragment::class)
class PhotoRecognitionDetailMoveFragment : Hilt_PhotoRecognitionDetailMoveFragment() {

    companion object {
        private const val TAG = "PhotoRecognitionDetailMoveFragment"

        fun newInstance(): PhotoRecognitionDetailMoveFragment {
            return PhotoRecognitionDetailMoveFragment()
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView; using it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentPhotoRecognitionDetailMoveBinding? = null

    private val mViewModel: PhotoRecognitionDetailVM by lazy {
        ViewModelProvider(this).get(PhotoRecognitionDetailVM::class.java)
    }

    /**
     * These lazy casts throw ClassCastException on first use if the fragment is hosted by any
     * other activity.
     */
    private val groupName: String by lazy {
        (requireActivity() as PhotoRecognitionDetailMoveActivity).groupName
    }
    private val groupId: Int by lazy {
        (requireActivity() as PhotoRecognitionDetailMoveActivity).groupId
    }
    /**
     * Only the first selected item is read. An empty selection gives 0, and this value is reported
     * as the source group in the move event.
     */
    private val moveListGroupId: Int by lazy {
        if (moveList.isNotEmpty()) moveList[0].groupId else 0
    }
    private val defaultTitle: String by lazy {
        (requireActivity() as PhotoRecognitionDetailMoveActivity).title_2
    }
    private val moveList: ArrayList<BoxFilePhotoRecognition> by lazy {
        (requireActivity() as PhotoRecognitionDetailMoveActivity).moveList
    }
    /**
     * The fragment itself acts as the load-more listener, so paging requests come back to it.
     */
    private val recognitionAdapter: PhotoRecognitionDetailAdapter by lazy {
        PhotoRecognitionDetailAdapter().apply {
            this.loadMoreModule.setOnLoadMoreListener(this@PhotoRecognitionDetailMoveFragment)
        }
    }
    private val adapterController: AdapterController<BoxFilePhotoRecognition> by lazy {
        AdapterController(
            recognitionAdapter,
            this,
            this
        )
    }

    override fun getController(): AdapterController<BoxFilePhotoRecognition> {
        return adapterController
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPhotoRecognitionDetailMoveBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Passes the name when there is one and otherwise the id, so initGroupInfo receives either
        // a String or an Int.
        getViewMode().initGroupInfo(if (groupName.isEmpty()) groupId else groupName)
        setObserve()
        setUi()
        setData()
    }

    private fun setObserve() {
        getViewMode().photoRecognitionDetailData.observe(viewLifecycleOwner) {
            // An empty result replaces the list with the default empty-list view.
            adapterController.onDataResponse(it, emptyListAction = { setEmptyView(ErrorViewInfo.LIST_EMPTY_DEFAULT) })
        }
        getViewMode().moveToExistData.observe(viewLifecycleOwner) {
            // Dismissed on every result, because the dialog was shown just before the move request
            // was sent.
            dismissLoadingDialog()
            // A completed call whose response is not successful still shows the failure toast.
            it.onSuccess { response ->
                if (response.isSuccess) {
                    ToastUtils.show(R.string.move_completed)
                    val event = MovePhotoRecognitionToExistEvent(moveListGroupId, groupId)
                    // The event is keyed by its class name and carries the source group
                    // (moveListGroupId) and the target group (groupId).
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(
                        MovePhotoRecognitionToExistEvent::class.java.name, event, 0L
                    )
                    requireActivity().finish()
                } else {
                    ToastUtils.show(R.string.move_fail)
                }
            }
            // A failed Result shows the same failure toast as an unsuccessful response.
            if (it.exceptionOrNull() != null){
                ToastUtils.show(R.string.move_fail)
            }
        }
    }

    private fun setUi() {
        val recyclerView = getRecyclerView()
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.adapter = recognitionAdapter
        getRefreshLayout().setOnRefreshListener(this)
        setLoadingView()
        getToolbar().apply {
            setNavigationIcon(R.drawable.ic_back_black)
            setNavigationOnClickListener { requireActivity().finish() }
        }
        binding.fprdmMoveToGroupTv.text = getString(R.string.move_to_group_text, moveList.size)
        binding.fprdmMoveToGroupTv.setOnClickListener {
            // The target group is matched by name, or by id when it has no name
            val targetGroupName = if (groupName.isEmpty()) groupId else groupName
            // Blocks moving into a group that already holds a selected item. Example: groupName ""
            // and groupId 5 give the target 5, so an item with groupId 5 matches and the move
            // stops. With a non-empty name, only the name comparison can match.
            if (moveList.any {
                    it.groupName == targetGroupName || (targetGroupName is Int && it.groupId == targetGroupName)
                }) {
                ToastUtils.show(R.string.same_current_group_name)
                return@setOnClickListener
            }
            showLoadingDialog(R.string.move_ing)
            // Takes the faceCount of the first loaded item that matches both this group's name and
            // id, or 0 if no loaded item matches.
            val groupCount = recognitionAdapter.data.filter {
                it.groupName == groupName && it.groupId == groupId
            }.let {
                if (it.isNotEmpty()) it[0].faceCount else 0
            }
            getViewMode().moveToExistRecognitionGroup(groupName, groupId, groupCount, moveList)
        }
        binding.fprdmPathTipTv.text = getString(R.string.photo_recognition_move_detail_tip, "人物", defaultTitle)
    }

    private fun setData() {
        // The loaded data arrives later through the photoRecognitionDetailData observer set up in
        // setObserve.
        mViewModel.firstLoad()
    }

    override fun getRecyclerView(): RecyclerView = binding.fprdmContentRv

    override fun getAdapter(): BaseQuickAdapter<BoxFilePhotoRecognition, *> {
        return recognitionAdapter
    }

    override fun getViewMode(): PhotoRecognitionDetailVM = mViewModel

    override fun getRefreshLayout(): SmartRefreshLayout = binding.fprdmRefreshLayout

    override fun getToolbar(): Toolbar = binding.fprdmToolbar

    /**
     * Back closes the whole activity instead of popping a fragment.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }

    override fun getDefaultTitleText(): String = defaultTitle

    override fun getAdpController(): AdapterController<BoxFilePhotoRecognition> {
        return adapterController
    }

}
