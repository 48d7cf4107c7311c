/*
 * Shows the user's recently modified files in a list, optionally narrowed to one folder whose path
 * comes from the fragment's arguments. The search runs through a SearchVM, and the shared base
 * fragment drives the list, the refresh layout and multi-select mode through the getters
 * overridden here. The toolbar, selection menu item and default title are taken from the hosting
 * MyRecentlyActivity. Back presses first leave multi-select, then leave the folder focus, then
 * browse up, and finish the activity once the root is reached.
 */
package com.nortanor.cloud.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.owncloud.android.lib.resources.files.SearchRemoteOperation
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.databinding.FragmentRecentlyBinding
import com.nortanor.cloud.model.SearchVM
import com.nortanor.cloud.ui.adapter.BaseFileAdapterListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.fragment.SearchBaseFragment

@AndroidEntryPoint(SearchBaseFragment::class)
class RecentlyFragment : Hilt_RecentlyFragment(), BaseFileAdapterListener<BoxFile> {
    private var _binding: FragmentRecentlyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window checkNotNull throws
     * IllegalStateException.
     */
    private val binding: FragmentRecentlyBinding
        get() = checkNotNull(_binding)
    private val mViewModel: SearchVM by lazy {
        ViewModelProvider(this)[SearchVM::class.java]
    }
    private var folderPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRecentlyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun lazyLoad() {
        // Empty when the key is absent and null when there are no arguments; the back handling
        // below treats both as "no folder focus".
        folderPath = arguments?.getString("key_folder_path", "")
        getAdapter().setEmptyView(rvLoadingView)
        super.lazyLoad()
        // Passes the folder path so the first search is limited to that folder when one was given.
        mViewModel.startSearch(3, searchType, folderPath = folderPath)
    }

    override val searchType: SearchRemoteOperation.SearchType
        get() = SearchRemoteOperation.SearchType.RECENTLY_MODIFIED_SEARCH

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be collected while the fragment instance
        // stays alive.
        _binding = null
    }

    override fun getViewMode(): SearchVM = mViewModel
    override fun getRecyclerView(): RecyclerView = binding.frFileRv
    override fun getSelectedAllRv(): RecyclerView = binding.frSelectedAllRv
    override fun getRefreshLayout(): SmartRefreshLayout = binding.frRefreshLayout
    /**
     * These three getters require the host to be a MyRecentlyActivity; any other host makes the
     * cast throw ClassCastException.
     */
    override fun getToolbar(): Toolbar = (activity as MyRecentlyActivity).getToolbar()
    override fun getSelectedModeMenu(): MenuItem? = (activity as MyRecentlyActivity).selectedModeMenuItem
    override fun getDefaultTitleText(): String = (activity as MyRecentlyActivity).defaultTitle

    override fun onBackPressed() {
        if (!isSelectedMode) {
            if (folderPath.isNullOrEmpty()) {
                //当前没有聚焦一级目录
                if (!mViewModel.isRootPath) {
                    mViewModel.onBrowsedUpTo()
                } else {
                    //任务栈已经到达根目录，退出页面
                    requireActivity().finish()
                }
            } else {
                //当前处于聚焦一级目录层级
                folderPath = null
                // Clearing folderPath before searching again means the next back press takes the
                // browse-up or finish branch.
                mViewModel.startSearch(1, searchType)
            }
        } else {
            //退出多选模式
            adapterController.operateUnSelectedAction()
        }
    }

    companion object {
        private const val TAG = "RecentlyFragment"

        fun newInstance(intent: Intent): RecentlyFragment {
            val recentlyFragment = RecentlyFragment()
            // The intent's extras become the arguments, so a "key_folder_path" extra turns into
            // the folder focus read in lazyLoad.
            recentlyFragment.arguments = intent.extras
            return recentlyFragment
        }
    }
}
