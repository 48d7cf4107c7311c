/*
 * Shows the remote mirror's files as a grid with white text inside a fragment whose list handling
 * is inherited; the overrides hand that inherited code this fragment's view model, refresh layout,
 * list and toolbar. Work starts in lazyLoad, which styles the views, runs the inherited load and
 * only then calls firstLoad and attaches observers. Local responses drive the choice between empty
 * and loading views and toolbar visibility, while remote responses go straight to
 * adapterController. The binding exists only between onCreateView and onDestroyView, so every view
 * accessor depends on that window.
 */
package com.nortanor.cloud.ui.remote

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.databinding.FragmentMirrorFilesBinding
import com.nortanor.cloud.event.P2PConnectEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.BaseBoxFileVM
import com.nortanor.cloud.model.MirrorFileVM
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.widget.BaseFileLoadMoreView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseMirrorFileFragment::class)
class MirrorFileFragment : Hilt_MirrorFileFragment() {

    companion object {
        private const val TAG = "MirrorFileFragment"
        fun newInstance(): MirrorFileFragment = MirrorFileFragment()
    }

    private var _binding: FragmentMirrorFilesBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so only call it while the view
     * exists.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the fragment rather than its view, so it outlives onDestroyView and keeps its
     * state when the view is rebuilt.
     */
    val mViewModel by lazy {
        ViewModelProvider(this).get(MirrorFileVM::class.java)
    }

    override fun getViewMode(): BaseBoxFileVM {
        return mViewModel
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return binding.fmfRefreshLayout
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.fmfFileRv
    }

    override fun getToolbar(): Toolbar {
        return binding.fmfToolbar
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMirrorFilesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.dTag(TAG, "$TAG onViewCreated")
    }

    override fun lazyLoad() {
        // One coroutine keeps the order fixed: views are styled first, then the inherited load
        // runs, then data loading and observers start.
        lifecycleScope.launch {
            LogUtils.dTag(TAG, "$TAG lazyLoad")
            setupUi()
            super.lazyLoad()
            setupData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference releases the view hierarchy; binding throws from here on.
        _binding = null
    }

    private fun setupUi() {
        filesAdapter.isGirdViewType = true
        adapterController.setRvFileViewType()
        setLoadingView()

        // A navigation tap first moves the view model up one level, then passes the new current
        // folder to onFolderBack; if there is none, only the move up happens.
        getToolbar().setNavigationOnClickListener {
            mViewModel.onBrowsedUpTo()
            mViewModel.getCurrentFolder()?.apply {
                onFolderBack(this)
            }
        }
        getRefreshLayout().setOnRefreshListener(this)
        // The error, loading and load-more views are all recoloured white, matching the white
        // navigation icons and toolbar title.
        errorViewBinding.revErrorTv.setTextColor(Color.WHITE)
        loadingViewBinding.rlvLoadingTv.setTextColor(Color.WHITE)
        loadingViewBinding.rlvLoadingPb.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
        (getAdapter().loadMoreModule.loadMoreView as BaseFileLoadMoreView).setLoadEndTextColor(Color.WHITE)
    }

    private fun setupData() {
        lifecycleScope.launchWhenCreated {
            LogUtils.dTag(
                TAG,
                "setupData getBoxUserInfo:${CloudApplication.getBoxUserInfo()}  isLinkBox:${CloudApplication.isLinkBox()} "
            )
            mViewModel.firstLoad()
            // A connection failure matters only while the list is empty: then onFail receives a
            // CANCELLED result. With items shown, or for any other state, nothing happens.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
                this@MirrorFileFragment,
                P2PConnectEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { event: P2PConnectEvent ->
                when (event.connectInfo.state) {
                    P2PAgentManager.ConnectState.CONNECTED_FAIL -> {
                        if (adapterController.isEmptyListState) {
                            mViewModel.onFail(RemoteOperationResult(RemoteOperationResult.ResultCode.CANCELLED))
                        }
                    }
                    else -> {
                    }
                }
            }
            mViewModel.remoteResponseData.observe(viewLifecycleOwner) {
                adapterController.onRemoteResponse(it)
            }
            mViewModel.localResponseData.observe(viewLifecycleOwner) { files ->
                dismissDialog(mLoadingDialog)
                adapterController.onDataResponse(files) {
                    val syncSuccess = files.syncSuccess
                    // The cast assumes localResponseData only emits LocalFile; any other subtype
                    // throws ClassCastException here.
                    val lastFile = (files as BaseFiles.LocalFile<BoxFile>).lastFile
                    // Example: if syncSuccess is true, the empty view is shown; if it is false but
                    // lastFile is a non-root folder that may be empty, the empty view is shown as
                    // well; if lastFile is null or the root, the loading view is shown.
                    if (syncSuccess || lastFile != null && lastFile.isMaybeEmptyDir() && !lastFile.isRoot()) {
                        //folder is empty or the result is empty
                        setEmptyView()
                    } else {
                        setLoadingView()
                    }
                }
                setToolbarVisible()
            }
        }
    }

    private fun setToolbarVisible() {
        // Runs after every local response, so the toolbar is hidden at the root and appears in any
        // subfolder.
        if (mViewModel.isRootPath()) {
            binding.fmfToolbar.visibility = View.GONE
        } else {
            binding.fmfToolbar.visibility = View.VISIBLE
        }
    }

    /**
     * The count is ignored; this only forces the title colour to white.
     */
    override fun updateToolbarUi(count: Int) {
        binding.fmfToolbar.setTitleTextColor(Color.WHITE)
    }

    override fun onBackPressed() {
        adapterController.operateUnSelectedAction()
    }

    override fun isInterruptedBackPressed(): Boolean {
        // Outside the root path, back presses are reported as interrupted and routed to
        // onBackPressed, which passes them to operateUnSelectedAction.
        return !mViewModel.isRootPath()
    }

    override fun getModeNavigationIcon(): Int {
        return R.drawable.ic_toolbar_close_white
    }

    override fun getNavigationIcon(): Int {
        return R.drawable.ic_back_white
    }

}
