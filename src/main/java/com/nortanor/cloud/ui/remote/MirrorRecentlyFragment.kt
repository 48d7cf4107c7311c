/*
 * Shows recently modified remote files in a grid, using a fragment-scoped SearchVM and the base
 * class's adapter controller. lazyLoad runs the UI setup, then the base lazyLoad, then setupData
 * inside the lifecycle coroutine scope. setupData starts the recently-modified search, listens for
 * P2P connection events, and passes remote and local responses to adapterController, which chooses
 * between the empty view and the loading view. The view binding exists only between onCreateView
 * and onDestroyView. Toolbar visibility and back handling both depend on whether the view model is
 * at its root path.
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
import com.owncloud.android.lib.resources.files.SearchRemoteOperation
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.control.MirrorControlData
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.databinding.FragmentMirrorFilesBinding
import com.nortanor.cloud.event.P2PConnectEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.BaseBoxFileVM
import com.nortanor.cloud.model.SearchVM
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.widget.BaseFileLoadMoreView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseMirrorFileFragment::class)
class MirrorRecentlyFragment : Hilt_MirrorRecentlyFragment() {

    /**
     * Created on first access and scoped to this fragment. getViewMode hands the same instance to
     * the base class.
     */
    val mViewModel: SearchVM by lazy {
        ViewModelProvider(this).get(SearchVM::class.java)
    }

    override fun getViewMode(): BaseBoxFileVM {
        return mViewModel
    }

    private var _binding: FragmentMirrorFilesBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so getRefreshLayout,
     * getRecyclerView and getToolbar have the same limit.
     */
    private val binding get() = _binding!!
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
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMirrorFilesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.dTag(TAG, "$TAG onViewCreated")
    }

    /**
     * The order stays as written: the adapter and listeners are configured, then the base lazyLoad
     * runs, then the search starts and the observers attach.
     */
    override fun lazyLoad() {
        lifecycleScope.launch {
            LogUtils.dTag(TAG, "$TAG lazyLoad")
            setupUi()
            super.lazyLoad()
            setupData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    private fun setupUi() {
        filesAdapter.isGirdViewType = true

        adapterController.setRvFileViewType()

        setLoadingView()
        // The view model moves up a level first. If a folder remains, the fragment navigates back
        // into it; otherwise the host RemoteActivity switches to the root tab. With another host
        // activity, nothing happens.
        getToolbar().setNavigationOnClickListener {
            mViewModel.onBrowsedUpTo()
            val currentFolder = mViewModel.getCurrentFolder()
            if (currentFolder != null) {
                onFolderBack(currentFolder)
            } else {
                val curTabIndex = MirrorControlData.getRootType(this)
                (requireActivity() as? RemoteActivity)?.onTabChange(curTabIndex, "")
            }
        }
        getRefreshLayout().setOnRefreshListener(this)
        // The error, loading and load-more views get white text and tint to match the white
        // toolbar icons.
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
            // The search starts before the observers below attach, and its results arrive through
            // remoteResponseData and localResponseData.
            mViewModel.startSearch(4, SearchRemoteOperation.SearchType.RECENTLY_MODIFIED_SEARCH)
            // Connection events come from the application-scoped bus and are delivered on the main
            // thread while this fragment is at least STARTED.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
                this@MirrorRecentlyFragment,
                P2PConnectEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { it: P2PConnectEvent ->
                when (it.connectInfo.state) {
                    P2PAgentManager.ConnectState.CONNECTED_FAIL -> {
                        // A failed connection becomes a CANCELLED failure only while the list is
                        // empty, so files already shown stay on screen. All other states are
                        // ignored.
                        if (adapterController.isEmptyListState) {
                            mViewModel.onFail(RemoteOperationResult(RemoteOperationResult.ResultCode.CANCELLED))
                        }
                    }

                    else -> {}
                }
            }
            mViewModel.remoteResponseData.observe(viewLifecycleOwner) { data ->
                adapterController.onRemoteResponse(data)
            }

            mViewModel.localResponseData.observe(viewLifecycleOwner) { data ->
                dismissDialog(mLoadingDialog)
                adapterController.onDataResponse(data) { _ ->
                    val syncSuccess = data.syncSuccess
                    // This cast requires local data to be a LocalFile of BoxFile.
                    val lastFile = (data as BaseFiles.LocalFile<BoxFile>).lastFile
                    // Show the empty view once synced, or for a non-root folder that may be empty
                    val isEmpty = syncSuccess || (lastFile?.let { file ->
                        file.isMaybeEmptyDir() && !file.isRoot()
                    } == true)

                    // If syncSuccess is false and lastFile is null, isEmpty is false and the
                    // loading view stays. If syncSuccess is false and lastFile is a non-root
                    // folder that may be empty, the empty view is shown.
                    if (isEmpty) {
                        setEmptyView()
                    } else {
                        setLoadingView()
                    }
                }
                // This runs after every local response because the current path may have changed.
                setToolbarVisible()
            }
        }
    }

    private fun setToolbarVisible() {
        // The toolbar is hidden at the root path and shown inside subfolders.
        if (mViewModel.isRootPath()) {
            binding.fmfToolbar.visibility = View.GONE
        } else {
            binding.fmfToolbar.visibility = View.VISIBLE
        }
    }


    /**
     * count is unused; only the title colour is set.
     */
    override fun updateToolbarUi(count: Int) {
        getToolbar().setTitleTextColor(Color.WHITE)
    }

    override fun onBackPressed() {
        // Back clears the current selection.
        adapterController.operateUnSelectedAction()
    }

    override fun isInterruptedBackPressed(): Boolean {
        // Outside the root path, the fragment takes the back press itself instead of letting the
        // activity handle it.
        return !mViewModel.isRootPath()
    }

    override fun getModeNavigationIcon(): Int {
        return R.drawable.ic_toolbar_close_white
    }

    override fun getNavigationIcon(): Int {
        return R.drawable.ic_back_white
    }

    companion object {
        private const val TAG = "MirrorRecentlyFragment"

        fun newInstance(): MirrorRecentlyFragment {
            return MirrorRecentlyFragment()
        }
    }
}
