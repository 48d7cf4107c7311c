/*
 * Runs a search screen for cloud-disk files. The user types a query and starts it with the search
 * button or the keyboard's search action, which calls the view model's startSearch. The view
 * model's localResponseData LiveData sends results back into the adapter controller, the empty or
 * loading placeholder and a result-count title. The fragment supplies its views to the base class
 * through the get… overrides. It also implements WidgetFmtListener, so the "more" menu dialog can
 * enter select mode, sort, or switch between grid and list. The binding is only valid between
 * onCreateView and onDestroyView.
 */
package com.nortanor.cloud.ui.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.databinding.FragmentSearchCdBinding
import com.nortanor.cloud.model.BaseRvVM
import com.nortanor.cloud.model.SearchCDVM
import com.nortanor.cloud.ui.SearchCDActivity
import com.nortanor.cloud.ui.controller.WidgetFragmentController
import com.nortanor.cloud.utils.EditTextCommonUtils
import com.nortanor.cloud.utils.MMKVUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseCDFileFragment::class)
class SearchCDFragment : Hilt_SearchCDFragment(),
    WidgetFragmentController.WidgetFmtListener {

    companion object {
        private const val TAG = "SearchCDFragment"

        fun newInstance(): SearchCDFragment {
            return SearchCDFragment()
        }
    }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity; being
     * lazy, it is first resolved when setupUi reads the search hint.
     */
    private val searchCDActivity: SearchCDActivity by lazy {
        requireActivity() as SearchCDActivity
    }

    private var _binding: FragmentSearchCdBinding? = null

    /**
     * Throws NullPointerException outside the view lifecycle, so any callback that reaches binding
     * after onDestroyView will crash.
     */
    private val binding get() = _binding!!

    /**
     * The UI and toolbar menu are wired before observation starts, because LiveData delivers an
     * existing value to the observer as soon as observe is called.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupData()
    }

    private fun setupData() {
        lifecycleScope.launch {
            // Observing with viewLifecycleOwner removes the observer at onDestroyView, so results
            // never arrive while _binding is null.
            mViewModel.localResponseData.observe(viewLifecycleOwner) {responseData ->
                adapterController.onDataResponse(responseData) {
                    setAdapterEmptyView(it)
                }
                onSearchDataResponseBack(responseData)
            }
        }
    }

    private fun setupUi() {
        widgetController.setWidgetFmtListener(this)
        adapterController.setRvFileViewType()
        binding.fscSearchTv.setOnClickListener {
            startSearch()
        }
        // Pull-to-refresh stays off until the query has non-blank text; the text watcher below
        // switches it back on.
        getRefreshLayout().isEnabled = false
        EditTextCommonUtils.setClearIconClickListener(binding.fscSearchEdt)
        binding.fscSearchEdt.hint = searchCDActivity.getSearchHint()
        EditTextCommonUtils.afterTextChanged(binding.fscSearchEdt) {
            // A drawable id of 0 removes the end icon, so the delete icon only appears while there
            // is text.
            val res = if (it.isEmpty()) {
                //添加清空图标,这个清空只是去掉本地加载的数据 并不是去掉 输入框文本内容
                0
            } else {
                R.drawable.ic_edt_del
            }
            binding.fscSearchEdt.setCompoundDrawablesWithIntrinsicBounds(0,0,res,0)
            val trimText = it.trim().toString()
            // The search button is enabled from the trimmed text, so input such as "  " leaves it
            // disabled.
            binding.fscSearchTv.isEnabled = trimText.isNotEmpty()
            // The untrimmed text is checked here, so only fully empty input clears results; "  "
            // disables search but keeps the current results.
            if (it.isEmpty()) {
                searchClear()
            }
            getRefreshLayout().isEnabled = trimText.isNotEmpty()
        }
        // Returning true consumes the search action; every other action returns false and falls
        // through to default handling.
        binding.fscSearchEdt.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (getSearchText().isNotEmpty()) {
                    startSearch()
                } else {
                    searchClear()
                }
                true
            }else
                false
        }
        binding.fscMoreIv.setOnClickListener {
            showDialog(widgetController.mListMenuDialog)
        }
        getToolbar().setNavigationIcon(R.drawable.ic_back_black)
        getToolbar().setNavigationOnClickListener {
            // While selecting, back leaves select mode instead of closing the activity.
            if (isSelectedMode()) {
                adapterController.operateUnSelectedAction()
            }else{
                requireActivity().finish()
            }
        }
        getToolbar().inflateMenu(R.menu.menu_search)
        getToolbar().setOnMenuItemClickListener {
            // selectMenu is looked up lazily, so the menu must be inflated first; the inflateMenu
            // call above makes sure of this before the first access.
            if (it.itemId == getSelectedModeMenu().itemId) {
                adapterController.enterSelectMode()
            }
            true
        }
        //搜索页面 默认全选不显示
        getSelectedModeMenu().isVisible = false
    }

    /**
     * Blank queries do nothing; the search type comes from the hosting activity.
     */
    private fun startSearch() {
        val sText = getSearchText()
        val searchType = searchCDActivity.searchType
        if (sText.isNotEmpty()) {
            mViewModel.startSearch(sText, searchType)
        }
    }

    private fun getSearchText():String {
        return binding.fscSearchEdt.text.toString().trim()
    }

    /**
     * Resets the view model, empties the adapter, shows the BLANK placeholder and hides the title
     * and more button, which onSearchDataResponseBack will show again.
     */
    private fun searchClear(){
        mViewModel.clearSearch()
        filesAdapter.data.clear()
        setEmptyView(ErrorViewInfo.BLANK)
        filesAdapter.notifyDataSetChanged()
        binding.fscSearchTitleTv.visibility = View.GONE
        binding.fscMoreIv.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchCdBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getViewMode(): BaseRvVM = mViewModel

    override fun getRefreshLayout(): SmartRefreshLayout =
        binding.fscRefreshLayout

    override fun getRecyclerView(): RecyclerView =
        binding.fscFileRv

    override fun getToolbar(): Toolbar = binding.fscToolbar

    override fun getSelectedAllRv(): RecyclerView = binding.fscSelectedAllRv

    override fun getSelectedModeMenu(): MenuItem = selectMenu

    /**
     * Resolved once from the toolbar menu inflated in setupUi and cached after that.
     */
    private val selectMenu: MenuItem by lazy {
        getToolbar().menu.findItem(R.id.ms_action_select)
    }

    /**
     * Scoped to this fragment, so the search state lasts as long as the fragment instance.
     */
    private val mViewModel: SearchCDVM by lazy {
        ViewModelProvider(this)[SearchCDVM::class.java]
    }

    /**
     * Hides the search controls while files are being selected; onOperateUnSelected shows them
     * again.
     */
    override fun onOperateSelected() {
        binding.fscMoreIv.visibility = View.GONE
        binding.fscSearchTv.visibility = View.GONE
        binding.fscSearchEdt.visibility = View.GONE
    }

    override fun onOperateUnSelected() {
        binding.fscMoreIv.visibility = View.VISIBLE
        binding.fscSearchTv.visibility = View.VISIBLE
        binding.fscSearchEdt.visibility = View.VISIBLE
    }

    /**
     * For search responses: if syncSuccess is true, SEARCH_EMPTY is shown; if not synced and the
     * query is non-empty, a loading view is shown; if not synced and the query is empty, BLANK is
     * shown. For other responses, a synced result gets the default empty view and an unsynced one
     * gets LIST_EMPTY_DEFAULT.
     */
    internal fun setAdapterEmptyView(localResponseData: BaseFiles<CloudDiskFile>) {
        val syncSuccess = localResponseData.syncSuccess
        if (localResponseData is BaseFiles.Search) {
            if (syncSuccess) {
                setEmptyView(ErrorViewInfo.SEARCH_EMPTY)
            }else{
                if (localResponseData.search.isNotEmpty()){
                    setLoadingView()
                }else{
                    setEmptyView(ErrorViewInfo.BLANK)
                }
            }
        }else{
            if (syncSuccess) {
                setEmptyView()
            } else {
                setEmptyView(ErrorViewInfo.LIST_EMPTY_DEFAULT)
            }
        }
    }

    /**
     * For example, a totalCount of 5 formats the title with 5 and shows both the title and the
     * more button; 0 or less hides both.
     */
    private fun onSearchDataResponseBack(localResponseData: BaseFiles<CloudDiskFile>) {
        localResponseData.totalCount.let {
            binding.fscSearchTitleTv.text = getString(R.string.search_result_title,it)
            val visibility = if (it <= 0) View.GONE else View.VISIBLE
            binding.fscSearchTitleTv.visibility = visibility
            binding.fscMoreIv.visibility = visibility
        }
    }

    override fun getListMenuData(): List<OperateMenuInfo.ListMenuHeader> {
        return OperateMenuInfo.getSearchListMenuData()
    }

    override fun isFileAdapterGridType(): Boolean {
        return filesAdapter.isGirdViewType
    }

    override fun getFileAdapterSortType(): Int {
        return filesAdapter.sortType
    }

    override fun menuSelectFileClick(item: OperateMenuInfo.ListMenuHeader) {
        //进入选择模式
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
     * Only acts when the view mode actually changes, so the layout and the saved setting are not
     * rebuilt for nothing.
     */
    override fun menuListTypClick(item: OperateMenuInfo.ListMenuHeader) {
        if (filesAdapter.isGirdViewType) {
            changeViewType(false, item)
        }
    }

    /**
     * Like menuListTypClick, this skips the switch when the adapter is already in grid mode.
     */
    override fun menuGridTypClick(item: OperateMenuInfo.ListMenuHeader) {
        if (!filesAdapter.isGirdViewType) {
            changeViewType(true, item)
        }
    }

    /**
     * Marks the chosen entry as selected, saves the mode with MMKVUtils and rebuilds the layout.
     * It then deselects the opposite entry: in grid mode, ListMenuListType entries are cleared,
     * and in list mode, ListMenuGridType entries are cleared.
     */
    private fun changeViewType(isGridType: Boolean, item: OperateMenuInfo.ListMenuHeader){
        item.isSelected = true
        filesAdapter.isGirdViewType = isGridType
        MMKVUtils.saveSearchCDViewType(filesAdapter.isGirdViewType)
        adapterController.setRvFileViewType()
        //重置菜单选项
        val headerList: MutableList<OperateMenuInfo.ListMenuHeader>? = widgetController.mListMenuAdapter.data
            ?.filter {
                if (filesAdapter.isGirdViewType) {
                    it is OperateMenuInfo.ListMenuListType
                }else{
                    it is OperateMenuInfo.ListMenuGridType
                }
            }?.toMutableList()
        headerList?.forEach {
            it.isSelected = false
        }
        widgetController.mListMenuAdapter.notifyDataSetChanged()
    }

    /**
     * Saves the sort field and updates the menu inside a coroutine, then sorts the list right
     * away.
     */
    private fun listSort(item: OperateMenuInfo.ListMenuHeader){
        lifecycleScope.launch {
            //存储排序字段
            MMKVUtils.saveSearchCDSort(item.sort)
            //更新菜单显示
            widgetController.mListMenuAdapter.data
                ?.filter {
                    // Only entries with a sort of -1 or higher are left out, so just sort options
                    // are checked, and only those whose sort equals the chosen one stay selected.
                    it.sort > -1
                }?.forEach {
                    it.isSelected = it.sort == item.sort
                }
            widgetController.mListMenuAdapter.notifyDataSetChanged()
        }
        sortFileAdapter(item)
    }

    //执行本地排序
    private fun sortFileAdapter(item: OperateMenuInfo.ListMenuHeader) {
        // With zero or one item, nothing needs sorting.
        val size = filesAdapter.data.size
        if (size > 1) {
            val value = mViewModel.localResponseData.value
            // Sorts in memory only when the adapter holds the whole result set. For example, 50 of
            // 50 loaded sorts locally, while 20 of 50 loaded asks the view model to reload.
            if (value != null && size == value.totalCount) {
                filesAdapter.sortByType(item.sort)
                filesAdapter.notifyDataSetChanged()
            }else{
                lifecycleScope.launch {
                    mViewModel.loadLocalData()
                }
            }
        }
    }

}
