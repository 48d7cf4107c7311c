/*
 * Drives the home tab: it lays out a paged shortcut grid, a five-column recent-files grid and a
 * two-column media-album grid, and wires their clicks to other screens. It fills them from HomeVM
 * LiveData. lazyLoad runs setUi, then setObserve, then starts the pre-sync. After that, onResume,
 * pull-to-refresh and a box-bound event each ask the view model to reload all five data sets. Each
 * media response updates one fixed slot of the album adapter (0 photo, 1 video, 2 location, 3
 * recognition). The response for the last slot ends any running refresh and turns pull-to-refresh
 * back on.
 */
package com.nortanor.cloud.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.MediaAlbum
import com.nortanor.cloud.databinding.FragmentHomeBinding
import com.nortanor.cloud.databinding.RvErrorSingleViewBinding
import com.nortanor.cloud.databinding.RvShimmerLoadingViewBinding
import com.nortanor.cloud.event.BoxUserEvent
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.model.HomeVM
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.ui.SearchActivity
import com.nortanor.cloud.ui.adapter.HomeGridAdapter
import com.nortanor.cloud.ui.adapter.MediaAlbumAdapter
import com.nortanor.cloud.ui.adapter.RecentlyGirdFileAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.nortanor.cloud.ui.fragment.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class HomeFragment :Hilt_HomeFragment(),OnRefreshListener{

    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws a NullPointerException if used before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    private val mViewModel: HomeVM by lazy { ViewModelProvider(this)[HomeVM::class.java] }
    /**
     * Inflated once on first use and then reused, so the recent-files adapter swaps between this
     * view and the loading view.
     */
    private val recentlyEmptyViewBinding: RvErrorSingleViewBinding by lazy {
        RvErrorSingleViewBinding.inflate(layoutInflater)
    }

    private val recentlyLoadingViewBinding: RvShimmerLoadingViewBinding by lazy {
        RvShimmerLoadingViewBinding.inflate(layoutInflater)
    }

    private fun setRecentlyEmptyView() {
        recentlyFileAdapter.setEmptyView(recentlyEmptyViewBinding.root)
    }

    /**
     * The shimmer is restarted each time the loading view is put back as the adapter's empty view.
     */
    private fun setRecentlyLoadingView() {
        recentlyFileAdapter.setEmptyView(recentlyLoadingViewBinding.root)
        recentlyLoadingViewBinding.shimmerLoadingContainer.startShimmer()
    }

    /**
     * Filled with the fixed list from HomeGridAdapter.getHomeGridList the first time the adapter
     * is used.
     */
    private val gridAdapter: HomeGridAdapter by lazy { HomeGridAdapter().apply { setList(HomeGridAdapter.getHomeGridList()) } }
    private val recentlyFileAdapter: RecentlyGirdFileAdapter  by lazy { RecentlyGirdFileAdapter() }
    private val mediaAlbumAdapter: MediaAlbumAdapter by lazy {
        MediaAlbumAdapter().apply {
            setOnRvClickListener(object : MediaAlbumAdapter.OnRvClickListener {
                override fun onRvItemClick(item: MediaAlbum) {
                    onMediaAlbumItemClick(item)
                }
            })
        }
    }

    /**
     * A hard cast, so it throws if the host activity is not a MainTabActivity; the scan button
     * below uses a safe cast instead.
     */
    private val mainTabActivity by lazy { requireActivity() as MainTabActivity }

    /**
     * Only the first matching check acts. Photo opens the media screen with type 1, video with
     * type 2, and an item that matches none of the checks does nothing.
     */
    internal fun onMediaAlbumItemClick(item: MediaAlbum) {
        LogUtils.dTag(TAG, "onMediaAlbumItemClick:${item}")
        if (item.isMyPhotoItem()) {
            BoxMediaActivity.start(requireContext(), 1, item.albumName)
        } else if (item.isMyVideoItem()) {
            BoxMediaActivity.start(requireContext(), 2, item.albumName)
        } else if (item.isLocationItem()) {
            PhotoLocationActivity.start(requireContext())
        } else if (item.isRecognitionItem()) {
            PhotoRecognitionActivity.start(requireContext())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * setUi must run before setObserve so the adapters and refresh listener are attached before
     * any LiveData value arrives.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        setUi()
        setObserve()
        mainTabActivity.startPreSyncWork()
    }

    private fun setUi() {
        binding.apply {
            val statusBarHeight = BarUtils.getStatusBarHeight()
            // The top padding equals the status bar height, so the content starts below the status
            // bar.
            fhContainer.setPadding(0, statusBarHeight, 0, 0)
            fhScanIv.setOnClickListener {
                (requireActivity() as? MainTabActivity)?.startScan()
            }
            fhGridVp2.apply {
                adapter = gridAdapter
                fhGridIndicator.setViewPager(this)
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})
            }

            fhMediaCheckAllTv.setOnClickListener {
                // Type 0 with the generic media title, unlike the album clicks, which pass 1 or 2
                // with the album's own name.
                BoxMediaActivity.start(
                    context = requireContext(),
                    mediaType = 0,
                    mediaTitle = getString(R.string.title_box_media)
                )
            }
            fhRecentlyCheckAllTv.setOnClickListener {
                MyRecentlyActivity.start(context)
            }

            fhRecentlyFileRv.apply {
                layoutManager = GridLayoutManager(context, 5)
                adapter = recentlyFileAdapter
                // The shimmer placeholder stays up until the first recent-files response replaces
                // or keeps it.
                setRecentlyLoadingView()
            }

            fhMediaAlbumRv.apply {
                layoutManager = GridLayoutManager(context, 2)
                adapter = mediaAlbumAdapter
            }
            fhRefreshLayout.setOnRefreshListener(this@HomeFragment)

            fhSearchTv.setOnClickListener {
                SearchActivity.start(requireContext(), "TYPE_SEARCH_FILE_NAME")
            }

        }

    }

    private fun setObserve() {
        lifecycleScope.launchWhenCreated {
            // Observing with viewLifecycleOwner stops the updates when the view is destroyed, even
            // though the coroutine is tied to the fragment.
            mViewModel.recentlyResponseData.observe(viewLifecycleOwner) {
                // The list is rebuilt only when it has changed or its size differs. For example, a
                // 5-file response with hasChange false against 5 shown files is ignored.
                if (it.hasChange || recentlyFileAdapter.data.size != it.fileList.size) {
                    recentlyFileAdapter.apply {
                        recentlyTotalCount = it.totalCount
                        this.data.clear()
                        if (it.fileList.isNotEmpty()) {
                            this.data.addAll(it.fileList)
                        } else if (!it.syncSuccess) {
                            setRecentlyLoadingView()
                        } else {
                            setRecentlyEmptyView()
                        }
                        this.notifyDataSetChanged()
                    }
                }
            }
            // The number passed here is the adapter slot to update, so the album adapter must hold
            // at least four items in this order.
            mViewModel.myPhotoData.observe(viewLifecycleOwner){
                lifecycleScope.launch {
                    onHomeMediaDataResponse(it, 0)
                }
            }
            mViewModel.myVideoData.observe(viewLifecycleOwner){
                lifecycleScope.launch {
                    onHomeMediaDataResponse(it, 1)
                }
            }
            mViewModel.photoLocationData.observe(viewLifecycleOwner){
                lifecycleScope.launch {
                    onHomeMediaDataResponse(it, 2)
                }
            }
            mViewModel.photoRecognitionData.observe(viewLifecycleOwner){
                lifecycleScope.launch {
                    onHomeMediaDataResponse(it, 3)
                }
            }
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this@HomeFragment, BoxUserEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main, false) { it: BoxUserEvent ->
                LogUtils.dTag(TAG,"BoxUserEvent:${it}")
                // it is null-checked, so a null event falls through without reloading. A bound
                // event fires the same five requests as reloadAll.
                if (it?.eventType == BoxUserEvent.EVENT_BOX_BOUND) {
                    mViewModel.getRecentlyList()
                    mViewModel.getMyPhoto()
                    mViewModel.getMyVideo()
                    mViewModel.getLocationPhotos()
                    mViewModel.getRecognitionPhotos()
                }
            }
        }
    }

    internal fun <T : Any> onHomeMediaDataResponse(response: BaseFiles.VMDataResponse<T>, position: Int) {
        LogUtils.dTag(TAG, "onHomeMediaDataResponse position:${position} hasChange:${response.hasChange} totalCount:${response.totalCount} size:${response.fileList.size} dataSize:${mediaAlbumAdapter.getItem(position).data.size}")
        val item = mediaAlbumAdapter.getItem(position)
        // Uses the same change-or-size rule as the recent-files list, applied to the album item's
        // own data.
        if (response.hasChange || item.data.size != response.fileList.size) {
            if (item.data.isNotEmpty()) {
                item.data.clear()
            }
            item.count = response.totalCount
            item.syncSuccess = response.syncSuccess
            if (response.fileList.isNotEmpty())
                item.data.addAll(response.fileList)
            // Marks the item as changed before the delayed notifyItemChanged redraws that slot.
            item.hasChange = true
            // Stagger item refreshes by their position
            binding.fhMediaAlbumRv.postDelayed({
                // For example, slot 3 is redrawn after 3 × 120 = 360 ms, and slot 0 at once.
                mediaAlbumAdapter.notifyItemChanged(position)
            }, position * 120L)
        }
        // Runs whether or not the data changed. With four albums, slot 3 re-enables refresh after
        // 360 ms, at the same delay as its own redraw, which ends the refresh started in
        // onRefresh.
        if (position == mediaAlbumAdapter.data.size - 1) {
            binding.fhMediaAlbumRv.postDelayed({
                binding.fhRefreshLayout.apply {
                    setEnableRefresh(true)
                    if (isRefreshing)
                        finishRefresh()
                }
            }, position * 120L)
        }
    }

    companion object {
        val TAG: String = HomeFragment::class.java.simpleName
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }

        @get:IdRes
        val fragmentTabId: Int get() { return R.id.navigation_home }
    }

    /**
     * Restarts the pre-sync before reloading. The refresh spinner is stopped later by the last
     * album response, not here.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mainTabActivity.startPreSyncWork()
        reloadAll()
    }

    /**
     * Reloads every time the fragment resumes, so returning from a media, search or recent-files
     * screen fetches fresh data.
     */
    override fun onResume() {
        super.onResume()
        reloadAll()
    }

    /**
     * Each call refreshes one LiveData watched in setObserve. The four media ones land in album
     * slots 0 to 3.
     */
    private fun reloadAll() {
        mViewModel.getRecentlyList()
        mViewModel.getMyPhoto()
        mViewModel.getMyVideo()
        mViewModel.getLocationPhotos()
        mViewModel.getRecognitionPhotos()
    }
}
