/*
 * Shows matching location groups in a three-column grid. lazyLoad registers the observer and then
 * wires the views. The search button or the keyboard search action sends trimmed text to
 * PhotoLocationSearchVM, and emptying the field clears the search. Each value of
 * photoLocationSearchData then sets the adapter contents, the empty view, the result title, the
 * highlight key and whether pull-to-refresh is allowed. Views are reached through binding, so
 * these calls are valid only while the view exists.
 */
package com.nortanor.cloud.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.databinding.FragmentPhotoLocationSearchBinding
import com.nortanor.cloud.model.PhotoLocationSearchVM
import com.nortanor.cloud.ui.adapter.PhotoLocationAdapter
import com.nortanor.cloud.ui.fragment.BaseRvFragment
import com.nortanor.cloud.utils.EditTextCommonUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.hilt.android.AndroidEntryPoint

/**
 * Searches the location groups of the box photos by place name.
 */
@AndroidEntryPoint(BaseRvFragment::class)
class PhotoLocationSearchFragment : Hilt_PhotoLocationSearchFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so no view is held after the view is torn
     * down.
     */
    private var _binding: FragmentPhotoLocationSearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment and created on the first getViewMode call.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this)[PhotoLocationSearchVM::class.java]
    }

    /**
     * Created once and kept across views. A tap opens BoxMediaActivity for the tapped group,
     * titled with its groupName.
     */
    private val locationAdapter: PhotoLocationAdapter by lazy {
        PhotoLocationAdapter().apply {
            loadMoreModule.setOnLoadMoreListener(this@PhotoLocationSearchFragment)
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

    companion object {
        private const val TAG = "PhotoLocationSearchFragment"

        fun newInstance() = PhotoLocationSearchFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPhotoLocationSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * setObserve uses viewLifecycleOwner and binding, so both calls need the view to be created
     * already.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        setObserve()
        setUi()
    }

    private fun setObserve() {
        getViewMode().photoLocationSearchData.observe(viewLifecycleOwner) {
            // Only a changed result rebuilds the list; an unchanged one still updates the
            // highlight key and refresh state below.
            if (it.hasChange) {
                locationAdapter.data.clear()
                if (it.fileList.isNotEmpty()) {
                    locationAdapter.data.addAll(it.fileList)
                } else {
                    // With no matches, typed text shows the search-empty view and an empty field
                    // shows the blank view.
                    if (getSearchText().isNotEmpty()) {
                        setEmptyView(ErrorViewInfo.SEARCH_EMPTY)
                    } else {
                        setEmptyView(ErrorViewInfo.BLANK)
                    }
                }
                locationAdapter.notifyDataSetChanged()

                val visibility = when (it.fileList.isNotEmpty()) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
                binding.fplsSearchTitleTv.apply {
                    // Headers are not counted: two headers and five groups give 5.
                    text = getString(R.string.search_photo_location_result_title, it.fileList.count { group -> !group.isHeader })
                    this.visibility = visibility
                }
            }

            // A new key is set and the list redrawn only when there are results and the non-blank
            // text differs from the current key; for example, results for park with an empty key
            // set park. No results or no text reset the key without a redraw.
            if (it.fileList.isNotEmpty() && getSearchText().isNotEmpty() && locationAdapter.searchKey != getSearchText()) {
                locationAdapter.searchKey = getSearchText()
                locationAdapter.notifyDataSetChanged()
            } else if (it.fileList.isEmpty() || getSearchText().isEmpty()) {
                locationAdapter.searchKey = ""
            }

            // Pull-to-refresh is allowed only while there is search text, and a running refresh is
            // ended once data arrives.
            getRefreshLayout().apply {
                setEnableRefresh(getSearchText().isNotEmpty())
                if (isRefreshing) {
                    finishRefresh()
                }
            }

            // The whole result comes in one load, so load-more always ends here.
            getAdapter().loadMoreModule.loadMoreEnd()
        }
    }

    private fun setUi() {
        getRecyclerView().apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = locationAdapter
        }

        getToolbar().apply {
            setNavigationIcon(R.drawable.ic_back_black)
            setNavigationOnClickListener {
                requireActivity().finish()
            }
        }

        getRefreshLayout().setOnRefreshListener(this)

        binding.fplsSearchTv.setOnClickListener {
            startSearch()
        }

        // Refresh starts disabled; the text watcher below turns it on once non-blank text is
        // typed.
        getRefreshLayout().setEnabled(false)
        EditTextCommonUtils.setClearIconClickListener(binding.fplsSearchEdt)
        // On each edit the clear icon shows for any text, while the search button and refresh need
        // non-blank trimmed text, so two spaces show the icon but leave the button disabled.
        EditTextCommonUtils.afterTextChanged(binding.fplsSearchEdt) {
            val resId = when (it.isNullOrEmpty()) {
                true -> 0
                false -> R.drawable.ic_edt_del
            }
            binding.fplsSearchEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
            val searchText = it.trim().toString()
            binding.fplsSearchTv.isEnabled = searchText.isNotEmpty()
            // Only a fully empty field clears the search; whitespace alone does not.
            if (it.isNullOrEmpty()) getViewMode().clearSearch()
            getRefreshLayout().setEnabled(searchText.isNotEmpty())
        }
        // Returning true consumes the keyboard search action; other actions fall through.
        binding.fplsSearchEdt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Blank input (after trimming) clears the search instead of querying.
     */
    private fun startSearch() {
        val searchTxt = getSearchText()
        if (searchTxt.isNotEmpty()) {
            getViewMode().startSearch(searchTxt)
        } else {
            getViewMode().clearSearch()
        }
    }

    /**
     * Reads binding, so it throws outside the view's lifetime.
     */
    private fun getSearchText(): String {
        return binding.fplsSearchEdt.text.toString().trim()
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.fplsContentRv
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return locationAdapter
    }

    override fun getViewMode(): PhotoLocationSearchVM {
        return mViewModel
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return binding.fplsRefreshLayout
    }

    override fun getToolbar(): Toolbar {
        return binding.fplsToolbar
    }

    /**
     * Back closes the host activity, the same as the toolbar's navigation icon.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }
}
