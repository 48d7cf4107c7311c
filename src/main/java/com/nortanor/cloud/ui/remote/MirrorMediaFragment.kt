/*
 * Shows remote media files in a paged list with white loading, error and load-more text. When lazy
 * loading starts, the UI is configured, the base load runs, and the view model is asked for its
 * first load. Its remote and local LiveData results go to an AdapterController, which fills the
 * shared adapter and decides between the empty and loading views. Tapped items go to the hosting
 * RemoteActivity as image or video clicks. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.nortanor.cloud.ui.remote

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.control.MirrorControlData
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.databinding.FragmentMirrorMediaBinding
import com.nortanor.cloud.model.BaseRvVM
import com.nortanor.cloud.model.MirrorMediaVM
import com.nortanor.cloud.ui.adapter.BaseFileAdapterListener
import com.nortanor.cloud.ui.controller.AdapterController
import com.nortanor.cloud.ui.fragment.BaseRvFragment
import com.nortanor.cloud.widget.BaseFileLoadMoreView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 相册
 */
@AndroidEntryPoint(BaseRvFragment::class)
class MirrorMediaFragment : Hilt_MirrorMediaFragment(), AdapterController.AdapterResponseListener<BoxFile>,
    BaseFileAdapterListener<BoxFile>, MirrorFileAction {
    companion object {
        private const val TAG = "MirrorMediaFragment"

        fun newInstance(): MirrorMediaFragment {
            return MirrorMediaFragment()
        }
    }


    override fun getActionAdapter(): BaseQuickAdapter<BoxFile, *> {
        return mediaAdapter
    }

    private var _binding: FragmentMirrorMediaBinding? = null
    /**
     * The getter throws outside the view's lifetime, and the refresh layout, RecyclerView and
     * setupUi all read through it.
     */
    private val binding: FragmentMirrorMediaBinding get() = _binding!!

    private val mediaAdapter: MirrorMediaAdapter by lazy {
        MirrorMediaAdapter().apply {
            // Items that are neither image nor video are logged and otherwise ignored; an image
            // check wins if both flags are set.
            setOnItemClickListener { _, _, i ->
                val item = getItem(i)
                LogUtils.dTag(TAG, "click:$i  remotePath:${item.remotePath}")

                if (item.isImage) {
                    onImageClick(item)
                } else if (item.isVideo) {
                    onVideoClick(item)
                }
            }
            // PREVENT_WHEN_EMPTY holds back scroll restoration until the adapter has items, so a
            // restored position is not lost on an empty first page.
            stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            // Load-more requests are delivered to this fragment.
            loadMoreModule.setOnLoadMoreListener(this@MirrorMediaFragment)
        }
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> = mediaAdapter

    val adapterController: AdapterController<BoxFile> by lazy {
        // This fragment fills both listener parameters, since it implements both listener
        // interfaces.
        AdapterController(mediaAdapter, this, this)
    }

    override fun getDefaultTitleText(): String {
        return ""
    }

    private val mViewModel: MirrorMediaVM by lazy {
        // Scoped to the fragment rather than its view, so the view model and its data outlive view
        // recreation.
        ViewModelProvider(this)[MirrorMediaVM::class.java]
    }

    override fun getViewMode(): BaseRvVM = mViewModel

    override fun getRefreshLayout(): SmartRefreshLayout = binding.fmmRefreshLayout

    override fun getRecyclerView(): RecyclerView = binding.fmmFileRv

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMirrorMediaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.dTag(TAG, "$TAG onViewCreated")
    }

    override fun lazyLoad() {
        // Everything runs in one coroutine: the UI is prepared before the base lazy load, and the
        // observers are attached only after it.
        lifecycleScope.launch {
            LogUtils.dTag(TAG, "$TAG lazyLoad")
            setupUi()
            super.lazyLoad()
            setupData()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy; any later binding access throws.
        _binding = null
    }


    private fun setupUi() {
        adapterController.setRvFileViewType()
        setLoadingView()
        getRefreshLayout().setOnRefreshListener(this)
        errorViewBinding.revErrorTv.setTextColor(Color.WHITE)

        loadingViewBinding.apply {
            rlvLoadingTv.setTextColor(Color.WHITE)
            rlvLoadingPb.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
        }

        (mediaAdapter.loadMoreModule.loadMoreView as BaseFileLoadMoreView).setLoadEndTextColor(Color.WHITE)
    }


    private fun setupData() {
        // The block runs only once the fragment is at least CREATED. firstLoad is called before
        // observing, but LiveData hands its latest value to each new observer, so an early result
        // still arrives.
        lifecycleScope.launchWhenCreated {
            LogUtils.dTag(
                TAG,
                "setupData getBoxUserInfo:${CloudApplication.getBoxUserInfo()}  isLinkBox:${CloudApplication.isLinkBox()} "
            )

            mViewModel.firstLoad()

            mViewModel.remoteResponseData.observe(viewLifecycleOwner) { responseData ->
                adapterController.onRemoteResponse(responseData)
            }

            mViewModel.localResponseData.observe(viewLifecycleOwner) { localFile ->
                dismissDialog(mLoadingDialog)
                adapterController.onDataResponse(localFile) {
                    val success = localFile.syncSuccess
                    val lastFile: BoxFile? = (localFile as BaseFiles.LocalFile<BoxFile>).lastFile
                    // The empty view appears when sync succeeded, or when the last file may be an
                    // empty non-root directory. For example, if sync has not succeeded and
                    // lastFile is null, the loading view stays up.
                    if (success || (lastFile != null && lastFile.isMaybeEmptyDir && !lastFile.isRoot)) {
                        setEmptyView()
                    } else {
                        setLoadingView()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back presses clear the current selection through the controller.
        adapterController.operateUnSelectedAction()
    }

    /**
     * 是否打断返回事件
     */
    override fun isInterruptedBackPressed(): Boolean = !mViewModel.isRootPath()


    override fun getAdpController(): AdapterController<BoxFile> = adapterController

    override fun getController(): AdapterController<BoxFile> = adapterController


    private fun onImageClick(item: BoxFile) {
        (requireActivity() as? RemoteActivity)?.onImageClick(MirrorControlData.getRootType(this), item)
    }

    private fun onVideoClick(item: BoxFile) {
        (requireActivity() as? RemoteActivity)?.onVideoClick(MirrorControlData.getRootType(this), item)
    }

}
