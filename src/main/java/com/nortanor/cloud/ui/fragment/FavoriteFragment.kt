/*
 * Lists the user's favorite files by running a FAVORITE_SEARCH through a fragment-scoped SearchVM
 * once the base fragment calls lazyLoad. The base class gets the binding's refresh layout, file
 * list and select-all list. The toolbar, its default title and the selection-mode menu item come
 * from the host activity, which must be a MyFavoriteActivity or the casts throw. Back presses and
 * page selection read the ViewModel's current folder to move up a folder, close the activity or
 * retitle the toolbar.
 */
package com.nortanor.cloud.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.owncloud.android.lib.resources.files.SearchRemoteOperation
import com.nortanor.cloud.databinding.FragmentFavoriteBinding
import com.nortanor.cloud.model.SearchVM
import com.nortanor.cloud.ui.MyFavoriteActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(SearchBaseFragment::class)
class FavoriteFragment : Hilt_FavoriteFragment() {
    companion object {
        private const val TAG = "FavoriteFragment"

        fun newInstance(): FavoriteFragment {
            return FavoriteFragment()
        }
    }

    private var _binding: FragmentFavoriteBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val mViewModel by lazy {
        ViewModelProvider(this)[SearchVM::class.java]
    }

    fun getFragmentId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentFavoriteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLoadingView()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        mViewModel.startSearch(2, searchType)
    }

    override val searchType: SearchRemoteOperation.SearchType get() {
        return SearchRemoteOperation.SearchType.FAVORITE_SEARCH
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun getViewMode(): SearchVM {
        return mViewModel
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return binding.ffRefreshLayout
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.ffFileRv
    }

    override fun getToolbar(): Toolbar = (activity as MyFavoriteActivity).getToolbar()

    override fun getSelectedAllRv(): RecyclerView = binding.ffSelectedAllRv

    private fun getToolbarDefaultTitle() = (activity as MyFavoriteActivity).defaultTitle

    /**
     * In selection mode back only clears the selection; otherwise it browses one folder up, and at
     * the root it finishes the activity.
     */
    override fun onBackPressed() {
        if (!isSelectedMode) {
            val isRootPath = mViewModel.isRootPath()
            if (!isRootPath) {
                mViewModel.onBrowsedUpTo()
            } else {
                requireActivity().finish()
            }
        } else {
            adapterController.operateUnSelectedAction()
        }
    }

    fun onPageSelected() {
        val toolbar = getToolbar()
        // At the root the title is the activity's default title; deeper in, it is the current
        // folder's name, or null if there is no current folder.
        toolbar.title = if (mViewModel.isRootPath()) {
            getToolbarDefaultTitle()
        } else mViewModel.getCurrentFolder()?.fileName
    }

    override fun getSelectedModeMenu(): MenuItem = (activity as MyFavoriteActivity).selectedModeMenuItem

    override fun getDefaultTitleText(): String = getToolbarDefaultTitle()
}
