/*
 * Runs a file search screen: text typed in the edit box is trimmed and sent to SearchVM, and
 * results come back through onSearchDataResponseBack, which shows the result count and the more
 * button. The toolbar back button and select menu item enter or leave selection mode through the
 * inherited adapterController, and onOperateSelected and onOperateUnSelected hide or restore the
 * search widgets to match. Sort and view-type clicks from the list menu dialog are saved with
 * MMKVUtils and mirrored in the list menu adapter's selected flags. The view binding exists only
 * between onCreateView and onDestroyView, so every view getter here must be used inside that
 * window.
 */
package com.nortanor.cloud.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.resources.files.SearchRemoteOperation
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.databinding.FragmentSearchBinding
import com.nortanor.cloud.model.SearchVM
import com.nortanor.cloud.ui.SearchActivity
import com.nortanor.cloud.ui.controller.WidgetFragmentController
import com.nortanor.cloud.utils.EditTextCommonUtils
import com.nortanor.cloud.utils.MMKVUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(SearchBaseFragment::class)
class SearchFragment: Hilt_SearchFragment(), WidgetFragmentController.WidgetFmtListener {
    /**
     * Null outside the view lifecycle; binding throws a NullPointerException if it is read after
     * onDestroyView has cleared this field.
     */
    private var _binding: FragmentSearchBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment's ViewModelStore, so the same SearchVM survives configuration
     * changes and is also handed to the base class through getViewMode.
     */
    private val mViewModel: SearchVM by lazy {
        ViewModelProvider(this).get(SearchVM::class.java)
    }

    /**
     * The lazy lookup must first run after inflateMenu in setupUi, because lazy keeps whatever
     * findItem returned on that first read.
     */
    private val selectMenu by lazy {
        getToolbar().menu.findItem(R.id.ms_action_select)
    }

    /**
     * The cast throws ClassCastException if this fragment is hosted by any activity other than
     * SearchActivity.
     */
    private val searchActivity by lazy {
        requireActivity() as SearchActivity
    }

    /**
     * Trimmed on every read, so input such as "  abc " is sent as "abc" and whitespace-only input
     * counts as empty.
     */
    private val searchText: String get() = binding.fsSearchEdt.text.toString().trim()

    companion object {
        fun newInstance() = SearchFragment()
        private const val TAG = "SearchFragment"
    }

    override fun getViewMode(): SearchVM = mViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }

    private fun setupUi(){
        widgetController.setWidgetFmtListener(this)
        binding.fsSearchTv.setOnClickListener {
            startSearch()
        }

        EditTextCommonUtils.setClearIconClickListener(binding.fsSearchEdt)
        // Pull-to-refresh stays off until the box holds non-blank text; the text watcher below
        // keeps it in step after that.
        getRefreshLayout().isEnabled = false
        binding.fsSearchEdt.hint = searchActivity.getSearchHint()
        EditTextCommonUtils.afterTextChanged(binding.fsSearchEdt) {
            // The clear icon appears for any text, even spaces, while the search button is enabled
            // only for non-blank text.
            binding.fsSearchEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (it.isEmpty()) 0 else R.drawable.ic_edt_del, 0)
            binding.fsSearchTv.isEnabled = it.trim().isNotEmpty()
            // Only a fully empty box resets the results, so typing a few spaces keeps the current
            // list.
            if (it.isEmpty()){
                searchClear()
            }
            //Disable the smart refresh slide when the search box is empty
            getRefreshLayout().isEnabled = it.trim().isNotEmpty()
        }

        // Consumes only the IME search action: non-blank text starts a search and blank text
        // clears the results. Other actions return false so the default handling still runs.
        binding.fsSearchEdt.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when(actionId){
                EditorInfo.IME_ACTION_SEARCH -> {
                    if (searchText.isNotEmpty()){
                        startSearch()
                    }else {
                        searchClear()
                    }
                    true
                }
                else -> false
            }
        }

        binding.fsMoreIv.setOnClickListener {
            showDialog(widgetController.mListMenuDialog)
        }

        getToolbar().also {
            it.setNavigationIcon(R.drawable.ic_back_black)
            it.setNavigationOnClickListener {
                //On the selection interface, click back to remove the selection interface, otherwise directly return to close the page
                if (isSelectedMode){
                    adapterController.operateUnSelectedAction()
                }else {
                    requireActivity().finish()
                }
            }

            it.inflateMenu(R.menu.menu_search)
            it.setOnMenuItemClickListener {  menuItem->
                return@setOnMenuItemClickListener when(menuItem.itemId){
                    // Every other menu item also returns true, so all toolbar menu clicks are
                    // consumed here.
                    getSelectedModeMenu().itemId -> {
                        adapterController.enterSelectMode()
                        true
                    }
                    else -> true
                }
            }
            // The select item starts hidden and is shown elsewhere, not in this setup.
            getSelectedModeMenu().isVisible = false
        }
    }


    private fun startSearch(){
        // Read once so the emptiness check and the request use the same trimmed value.
        val searchText = searchText
        if (searchText.isNotEmpty()){
            val searchScope = searchActivity.searchType
            // Sends this fragment's searchType (always FILE_SEARCH) together with the activity's
            // searchType, which is passed as the scope.
            mViewModel.startSearch(0, searchType, searchText,searchScope)
        }
    }

    private fun searchClear(){
        // Resets the view model first, then empties the adapter and shows the BLANK empty view, so
        // no stale results remain visible.
        mViewModel.clearSearch()
        filesAdapter.data.clear()
        setEmptyView(ErrorViewInfo.BLANK)
        filesAdapter.notifyDataSetChanged()
        binding.fsSearchTitleTv.visibility = View.GONE
        binding.fsMoreIv.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override val searchType: SearchRemoteOperation.SearchType get() = SearchRemoteOperation.SearchType.FILE_SEARCH

    override fun getRefreshLayout(): SmartRefreshLayout  = binding.fsRefreshLayout

    override fun getRecyclerView(): RecyclerView = binding.fsFileRv

    override fun getToolbar(): Toolbar = binding.fsToolbar

    override fun getSelectedAllRv(): RecyclerView = binding.fsSelectedAllRv

    override fun getSelectedModeMenu(): MenuItem = selectMenu

    /**
     * While in selection mode the search box, search button and more button are hidden;
     * onOperateUnSelected shows all three again.
     */
    override fun onOperateSelected() {
        binding.fsMoreIv.visibility = View.GONE
        binding.fsSearchTv.visibility = View.GONE
        binding.fsSearchEdt.visibility = View.GONE
    }

    override fun onOperateUnSelected() {
        binding.fsMoreIv.visibility = View.VISIBLE
        binding.fsSearchTv.visibility = View.VISIBLE
        binding.fsSearchEdt.visibility = View.VISIBLE
    }

    /**
     * A totalCount of 0 or less hides both the title and the more button. For example, a
     * totalCount of 12 formats the title with 12 and shows both views.
     */
    override fun onSearchDataResponseBack(localResponseData: BaseFiles<BoxFile>) {
        val totalCount = localResponseData.totalCount
        binding.fsSearchTitleTv.text = getString(R.string.search_result_title, totalCount)
        binding.fsSearchTitleTv.visibility = if (totalCount <=0){
            View.GONE
        }else {
            View.VISIBLE
        }

        binding.fsMoreIv.visibility = if (totalCount <=0){
            View.GONE
        }else {
            View.VISIBLE
        }
    }

    override fun getListMenuData(): MutableList<OperateMenuInfo.ListMenuHeader> = OperateMenuInfo.getSearchListMenuData()

    override fun isFileAdapterGridType(): Boolean = filesAdapter.isGirdViewType

    override fun getFileAdapterSortType(): Int {
        return filesAdapter.sortType
    }

    override fun menuSelectFileClick(item: OperateMenuInfo.ListMenuHeader) {
        adapterController.enterSelectMode()
    }

    override fun menuSortByNameClick(item: OperateMenuInfo.ListMenuHeader) {
        listSort(item)
    }

    override fun menuSortByTimeClick(item: OperateMenuInfo.ListMenuHeader) {
        listSort(item)
    }

    override fun menuSortBySizeClick(item: OperateMenuInfo.ListMenuHeader) {
        listSort(item)
    }

    /**
     * Switches only when the adapter is currently in grid mode, so tapping list while already in
     * list mode does nothing.
     */
    override fun menuListTypClick(item: OperateMenuInfo.ListMenuHeader) {
        if (filesAdapter.isGirdViewType){
            changeViewType(false,item)
        }
    }

    /**
     * Switches only when the adapter is currently in list mode.
     */
    override fun menuGridTypClick(item: OperateMenuInfo.ListMenuHeader) {
        if (!filesAdapter.isGirdViewType){
            changeViewType(true,item)
        }
    }

    private fun listSort(item: OperateMenuInfo.ListMenuHeader){
        // Entries whose sort is negative, such as view-type rows, keep their selected flag.
        // sortFileAdapter below is called without waiting for this block to finish.
        lifecycleScope.launch {
            MMKVUtils.saveSearchSort(item.sort)
            widgetController.mListMenuAdapter.data.forEach {
                if (it.sort > -1){
                    it.isSelected = it.sort == item.sort
                }
            }
            widgetController.mListMenuAdapter.notifyDataSetChanged()
        }
        sortFileAdapter(item)
    }


    /**
     * Switch between grid and list
     * @param isGridType List: false, grid: true
     * @param item switched selected item
     */
    private fun changeViewType(isGridType: Boolean, item: OperateMenuInfo.ListMenuHeader){
        // Saves the new mode and refreshes the RecyclerView layout, then clears the opposite
        // type's entries. For example, switching to grid deselects every ListMenuListType entry.
        item.isSelected = true
        filesAdapter.isGirdViewType = isGridType
        MMKVUtils.saveSearchViewType(filesAdapter.isGirdViewType)
        adapterController.setRvFileViewType()
        //Switch interface type
        widgetController.mListMenuAdapter.data.filter {
            if (filesAdapter.isGirdViewType) it is OperateMenuInfo.ListMenuListType  else it is OperateMenuInfo.ListMenuGridType
        }.forEach {
            it.isSelected = false
        }
        widgetController.mListMenuAdapter.notifyDataSetChanged()
    }


    /**
     *sort files
     * @param item selected sort menu item
     */
    private fun sortFileAdapter(item: OperateMenuInfo.ListMenuHeader) {
        val adapter = filesAdapter
        val size = adapter.data.size
        LogUtils.dTag(TAG, "search sort:${ item.sort } ")
        // Nothing is sorted when the adapter holds 0 or 1 items.
        if (size > 1) {
            val totalCount = mViewModel.localResponseData.value?.totalCount ?: 0
            // Sorts in memory only when the adapter holds every result. For example, 20 shown out
            // of a totalCount of 50 takes the reload branch instead.
            if (totalCount > 0 && size == totalCount) {
                filesAdapter.sortByType(item.sort)
                adapter.notifyDataSetChanged()
            } else {
                lifecycleScope.launch {
                    //The displayed data does not match the total count, so reload the local data
                    mViewModel.loadLocalData()
                }
            }
        }
    }
}
