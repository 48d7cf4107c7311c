/*
 * Lists documents found by a content-type search, reusing SearchBaseFragment for the list, refresh
 * and selection handling, with SearchVM as the view model. The search starts when lazyLoad runs.
 * It uses MyDocumentActivity.DOCUMENT_MIME_SET and the CONTENT_TYPE_SEARCH type that this class
 * reports through searchType. The binding lives from onCreateView until onDestroyView clears it,
 * and the toolbar, menu and title come from the host MyDocumentActivity.
 */
package com.nortanor.cloud.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.owncloud.android.lib.resources.files.SearchRemoteOperation.SearchType
import com.nortanor.cloud.databinding.FragmentDocumentBinding
import com.nortanor.cloud.model.SearchVM
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.fragment.SearchBaseFragment

@AndroidEntryPoint(SearchBaseFragment::class)
class DocumentFragment : Hilt_DocumentFragment() {
    companion object {
        private const val TAG = "DocumentFragment"

        fun newInstance() = DocumentFragment()
    }

    private var _binding: FragmentDocumentBinding? = null
    /**
     * Throws outside the window between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!
    private val mViewModel by lazy { ViewModelProvider(this).get(SearchVM::class.java) }
    override fun getViewMode(): SearchVM = mViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDocumentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view hierarchy be released; binding access
        // after this point throws.
        _binding = null
    }
    override fun lazyLoad() {
        super.lazyLoad()
        setUi()
        // Passes the searchType property (CONTENT_TYPE_SEARCH) and the MIME set from
        // MyDocumentActivity, along with an empty string and a null last argument.
        mViewModel.startSearch(
            1,
            searchType,
            "",
            "TYPE_SEARCH_FILE_NAME",
            MyDocumentActivity.DOCUMENT_MIME_SET,
            null
        )
    }

    private fun setUi() {

    }

    override fun getRecyclerView(): RecyclerView = binding.fdFileRv

    /**
     * Overrides the base property; lazyLoad also passes it to startSearch.
     */
    override val searchType: SearchType
        get() = SearchType.CONTENT_TYPE_SEARCH

    override fun getSelectedAllRv(): RecyclerView = binding.fdSelectedAllRv

    override fun getRefreshLayout(): SmartRefreshLayout = binding.fdRefreshLayout

    /**
     * The cast requires MyDocumentActivity as host, otherwise ClassCastException.
     */
    override fun getToolbar(): Toolbar = (activity as MyDocumentActivity).getToolbar()
    override fun getSelectedModeMenu(): MenuItem = (activity as MyDocumentActivity).selectedModeMenuItem

    /**
     * Back finishes the host activity.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }

    override fun getDefaultTitleText(): String = (activity as MyDocumentActivity).defaultTitle

    /**
     * Fixed id 0, while DocumentCDFragment reports 1.
     */
    val fragmentId: Int get() = 0

    fun onPageSelected() {

    }
}
