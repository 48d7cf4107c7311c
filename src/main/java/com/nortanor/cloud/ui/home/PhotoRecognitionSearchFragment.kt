/*
 * Shows a three-column grid of photo recognition groups that match the text typed in a search box,
 * backed by a PhotoRecognitionSearchVM scoped to this fragment. lazyLoad registers the observers
 * and then wires the UI. The search button and the keyboard search action call startSearch, which
 * asks the view model to search or to clear. Each emission of photoRecognitionSearchData then
 * rebuilds the list, empty view, result title, highlight key, refresh state and load-more state.
 * Move events from the app-wide event bus call firstLoad to reload, and tapping a group opens its
 * detail screen.
 */
package com.nortanor.cloud.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.databinding.FragmentPhotoRecognitionSearchBinding
import com.nortanor.cloud.event.MovePhotoRecognitionToExistEvent
import com.nortanor.cloud.event.MovePhotoRecognitionToNewEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.PhotoRecognitionSearchVM
import com.nortanor.cloud.ui.adapter.PhotoRecognitionAdapter
import com.nortanor.cloud.utils.EditTextCommonUtils
import com.nortanor.cloud.widget.BaseFileLoadMoreView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import com.nortanor.cloud.ui.fragment.BaseRvFragment

@AndroidEntryPoint(BaseRvFragment::class)
class PhotoRecognitionSearchFragment : Hilt_PhotoRecognitionSearchFragment() {

    private var _binding: FragmentPhotoRecognitionSearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * from the !! on null.
     */
    private val binding get() = _binding!!

    /**
     * Created on first use, with this fragment as the ViewModel owner, so the instance lasts as
     * long as the fragment and not its view.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this).get(PhotoRecognitionSearchVM::class.java)
    }

    /**
     * The fragment itself is registered as the load-more listener. A tap reads the item at that
     * position and passes its groupName and groupId to the detail screen.
     */
    private val recognitionAdapter: PhotoRecognitionAdapter by lazy {
        PhotoRecognitionAdapter().apply {
            loadMoreModule.setOnLoadMoreListener(this@PhotoRecognitionSearchFragment)
            setOnItemClickListener { adapter, view, position ->
                val data = data[position]
                PhotoRecognitionDetailActivity.start(requireContext(),data.groupName,data.groupId)
            }
        }
    }

    companion object {
        private const val TAG = "PhotoRecognitionSearchFragment"

        fun newInstance() = PhotoRecognitionSearchFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentPhotoRecognitionSearchBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the old
        // view hierarchy.
        _binding = null
    }

    /**
     * Observers are registered before the UI is wired. Both steps read views through binding, so
     * the view must already exist when this runs.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        setObserve()
        setUi()
    }

    private fun setObserve() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed,
        // before _binding is cleared.
        getViewMode().photoRecognitionSearchData.observe(viewLifecycleOwner) {
            // The list is rebuilt only when hasChange is set. The highlight, refresh and load-more
            // steps below run on every emission.
            if (it.hasChange) {
                recognitionAdapter.data.clear()
                if (it.fileList.isNotEmpty()) {
                    recognitionAdapter.data.addAll(it.fileList)
                } else {
                    // With no results, typed text selects SEARCH_EMPTY; for example, "cat" with
                    // zero matches shows SEARCH_EMPTY, while an empty box shows BLANK.
                    if (getSearchText().isNotEmpty()) {
                        setEmptyView(ErrorViewInfo.SEARCH_EMPTY)
                    } else {
                        setEmptyView(ErrorViewInfo.BLANK)
                    }
                }
                recognitionAdapter.notifyDataSetChanged()

                val visibility = when(it.fileList.isNotEmpty()) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
                binding.fprsSearchTitleTv.apply {
                    // The count is the size of the loaded list, not totalCount. For example, 30
                    // loaded groups give a title built with 30, and the title is hidden when the
                    // list is empty.
                    text = getString(R.string.search_photo_recognition_result_title,it.fileList.size)
                    this.visibility = visibility
                }
            }

            // The adapter is redrawn only when the current text differs from the stored searchKey.
            // If the key is "cat" and the box still holds "cat", nothing is redrawn. An empty list
            // or empty text resets the key to "".
            if (it.fileList.isNotEmpty() && getSearchText().isNotEmpty() && recognitionAdapter.searchKey != getSearchText()) {
                recognitionAdapter.searchKey = getSearchText()
                recognitionAdapter.notifyDataSetChanged()
            } else if (it.fileList.isEmpty() || getSearchText().isEmpty()) {
                recognitionAdapter.searchKey = ""
            }

            getRefreshLayout().apply {
                // Pull-to-refresh is allowed only while there is search text, and any refresh in
                // progress is ended by this emission.
                setEnableRefresh(getSearchText().isNotEmpty())
                if (isRefreshing) {
                    finishRefresh()
                }
            }

            getAdapter().loadMoreModule.apply {
                isEnableLoadMore = true
                // Load-more is re-enabled on every emission. When hasMore is false, the end text
                // shows totalCount and loading stops; otherwise loadMoreComplete allows the next
                // page. The cast throws if loadMoreView is not a BaseFileLoadMoreView.
                if (it.hasMore.not()) {
                    (this.loadMoreView as BaseFileLoadMoreView).setLoadEndText(
                        getString(R.string.photo_recognition_group_num_tip, it.totalCount)
                    )
                    loadMoreEnd()
                } else {
                    loadMoreComplete()
                }
            }
        }
        // Reload the results whenever photos are moved to a new or an existing group
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                MovePhotoRecognitionToNewEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main,
                false
            ) { _: MovePhotoRecognitionToNewEvent ->
                getViewMode().firstLoad()
            }
        // Handled the same way as the new-group event. Both event observers use the fragment
        // itself as owner, not viewLifecycleOwner.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                MovePhotoRecognitionToExistEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main,
                false
            ) { _: MovePhotoRecognitionToExistEvent ->
                getViewMode().firstLoad()
            }
    }

    private fun setUi() {
        getRecyclerView().apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = recognitionAdapter
        }

        getToolbar().apply {
            setNavigationIcon(R.drawable.ic_back_black)
            // Back navigation closes the whole host activity rather than popping the fragment.
            setNavigationOnClickListener {
                requireActivity().finish()
            }
        }

        getRefreshLayout().setOnRefreshListener(this)

        binding.fprsSearchTv.setOnClickListener {
            startSearch()
        }

        // Starts disabled; the text listener below turns it on once the trimmed text is non-empty.
        getRefreshLayout().setEnabled(false)
        EditTextCommonUtils.setClearIconClickListener(binding.fprsSearchEdt)
        EditTextCommonUtils.afterTextChanged(binding.fprsSearchEdt) {
            // Because of the trim, "  " shows the clear icon but leaves the search button and
            // refresh disabled. It also does not call clearSearch, since the raw text is not
            // empty.
            val resId = when (it.isNullOrEmpty()) {
                true -> 0
                false -> R.drawable.ic_edt_del
            }
            binding.fprsSearchEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
            val searchText = it.trim().toString()
            binding.fprsSearchTv.isEnabled = searchText.isNotEmpty()
            if (it.isNullOrEmpty()) getViewMode().clearSearch()
            val isEnable = searchText.isNotEmpty()
            getRefreshLayout().setEnabled(isEnable)
        }
        // Only the IME search action is consumed; other actions return false and keep their
        // default handling.
        binding.fprsSearchEdt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun startSearch() {
        val searchTxt = getSearchText()
        // Whitespace-only input is trimmed to empty here, so it clears the search instead of
        // searching.
        if (searchTxt.isNotEmpty()) {
            getViewMode().startSearch(searchTxt)
        } else {
            getViewMode().clearSearch()
        }
    }

    private fun getSearchText(): String {
        return binding.fprsSearchEdt.text.toString().trim()
    }

    /**
     * Overrides of BaseRvFragment members; this fragment's own code also reaches its views,
     * adapter and view model through them.
     */
    override fun getRecyclerView(): RecyclerView {
        return binding.fprsContentRv
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return recognitionAdapter
    }

    override fun getViewMode(): PhotoRecognitionSearchVM {
        return mViewModel
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return binding.fprsRefreshLayout
    }

    override fun getToolbar(): Toolbar {
        return binding.fprsToolbar
    }

    /**
     * Matches the toolbar: back closes the host activity.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }
}
