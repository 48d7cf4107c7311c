/*
 * Shows photo location groups in a three-column grid and opens the media screen for the group that
 * is tapped. Nothing loads until lazyLoad runs. It registers the LiveData observer, sets up the
 * grid, toolbar and refresh layout, and only then calls firstLoad on PhotoLocationVM, so the
 * observer exists before any loading starts. Each response from the view model can replace the
 * grid contents, and it ends any pull-to-refresh that is running. The base fragment gets the
 * views, adapter and view model through the get overrides.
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
import com.nortanor.cloud.R
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.databinding.FragmentPhotoLocationBinding
import com.nortanor.cloud.model.PhotoLocationVM
import com.nortanor.cloud.ui.adapter.PhotoLocationAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.fragment.BaseRvFragment

@AndroidEntryPoint(BaseRvFragment::class)
class PhotoLocationFragment : Hilt_PhotoLocationFragment() {

    companion object {
        private const val TAG = "PhotoLocationFragment"

        fun newInstance(): PhotoLocationFragment {
            return PhotoLocationFragment()
        }
    }

    /**
     * This is non-null only between onCreateView and onDestroyView, and binding throws a
     * NullPointerException if it is read outside that window.
     */
    private var _binding: FragmentPhotoLocationBinding? = null
    private val binding get() = _binding!!

    /**
     * The view model is scoped to the fragment, not to its view, so loaded data survives when the
     * view is recreated.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this)[PhotoLocationVM::class.java]
    }

    /**
     * The adapter is built on first access, which is when setUi or the observer first uses it, and
     * it stays with the fragment across view recreation.
     */
    private val locationAdapter by lazy {
        PhotoLocationAdapter().apply {
            // The position indexes the adapter's current data.
            setOnItemClickListener { _, _, position ->
                val locationGroup = data[position]
                // 3: location category
                BoxMediaActivity.start(
                    requireActivity(),
                    3,
                    locationGroup.groupName,
                    locationGroup
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPhotoLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The order matters: observe first, then set up the views, then request data.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        setObserve()
        setUi()
        setData()
    }

    private fun setObserve() {
        // The observer is tied to the view lifecycle, so it stops before the binding is cleared in
        // onDestroyView.
        mViewModel.photoLocationData.observe(viewLifecycleOwner) { resp ->
            val response = resp
            // When hasChange is false the grid keeps its current items, but the refresh handling
            // below still runs.
            if (response.hasChange) {
                locationAdapter.data.clear()
                if (response.fileList.isNotEmpty()) {
                    locationAdapter.data.addAll(response.fileList)
                } else {
                    // An empty list leaves the grid cleared and shows the default empty-state view
                    // in its place.
                    setEmptyView(ErrorViewInfo.LIST_EMPTY_DEFAULT)
                }
                // The adapter's list is changed directly, so a full refresh notification is needed
                // for the grid to redraw.
                locationAdapter.notifyDataSetChanged()
            }
            getRefreshLayout().apply {
                // Refresh is enabled again after every response, and finishRefresh is called only
                // when a pull is actually in progress.
                setEnableRefresh(true)
                if (isRefreshing) {
                    finishRefresh()
                }
            }
        }
    }

    private fun setUi() {
        getRecyclerView().apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = locationAdapter
        }
        setLoadingView()
        getToolbar().apply {
            setNavigationOnClickListener { requireActivity().finish() }
            inflateMenu(R.menu.menu_photo_location)
            // The listener returns true for every item, so any menu click counts as handled, not
            // only the search action.
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.mpl_action_search -> {
                        PhotoLocationSearchActivity.start(requireContext())
                    }
                }
                return@setOnMenuItemClickListener true
            }
        }
        // Passing this requires the fragment, through its base class, to implement
        // SmartRefreshLayout's refresh listener.
        getRefreshLayout().setOnRefreshListener(this)
    }

    private fun setData() {
        mViewModel.firstLoad()
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.fplContentRv
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return locationAdapter
    }

    override fun getViewMode(): PhotoLocationVM {
        return mViewModel
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return binding.fplRefreshLayout
    }

    override fun getToolbar(): Toolbar {
        return binding.fplToolbar
    }

    /**
     * Back closes the host activity instead of popping the fragment.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }

}
