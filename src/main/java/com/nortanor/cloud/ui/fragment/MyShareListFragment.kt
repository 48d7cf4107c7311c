/*
 * Shows one page of shared files in a refreshable list with load-more, plus a selection mode for
 * cancelling shares or copying a link. The page index comes from the fragment arguments and is
 * passed to MyShareListVM. The fragment observes the VM's local, remote and removal LiveData, and
 * routes list responses through AdapterController, which also drives selection mode and the
 * operation menu. Cancelling runs in this order: confirm dialog, loading dialog, VM removal, then
 * an observer that either prunes the list or reloads it. The toolbar, title and selection menu
 * item come from the hosting MyShareActivity.
 */
package com.nortanor.cloud.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.data.ShareFile
import com.nortanor.cloud.databinding.FragmentMyShareListBinding
import com.nortanor.cloud.model.BaseRvVM
import com.nortanor.cloud.model.MyShareListVM
import com.nortanor.cloud.ui.MyShareActivity
import com.nortanor.cloud.ui.adapter.BaseFileAdapterListener
import com.nortanor.cloud.ui.adapter.BaseOperateMenuAdapter
import com.nortanor.cloud.ui.adapter.SelectionAdapter
import com.nortanor.cloud.ui.adapter.ShareFileAdapter
import com.nortanor.cloud.ui.controller.AdapterController
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_MyShareListFragment on top of BaseRvFragment. The fragment itself implements
 * the child-click, file-adapter and controller-response callbacks, so one object handles both row
 * taps and menu operations.
 */
@AndroidEntryPoint(BaseRvFragment::class)
class MyShareListFragment : Hilt_MyShareListFragment(), OnItemChildClickListener,
    BaseFileAdapterListener<ShareFile>, AdapterController.AdapterResponseListener<ShareFile> {

    companion object {

        const val KEY_POSITION = "KEY_POSITION"

        private const val TAG = "MyShareListFragment"

        /**
         * The position is stored in the arguments because currentPosition dereferences the
         * arguments with !!. A fragment created without this factory therefore fails when that
         * value is first read.
         */
        fun newInstance(position: Int): Fragment {
            val args = Bundle()
            args.putInt(KEY_POSITION, position)
            return MyShareListFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the non-null getter
     * below throws outside that window.
     */
    private var _binding: FragmentMyShareListBinding? = null
    private val binding: FragmentMyShareListBinding
        get() = _binding!!
    /**
     * Lazily built on first use, casting the list adapter to SelectionAdapter so the controller
     * can track checked items.
     */
    private val adapterController by lazy {
        AdapterController(getAdapter() as SelectionAdapter<ShareFile>, this, this)
    }
    /**
     * Registers the check icon as a child-click view so tapping it reaches onItemChildClick, and
     * hands load-more events to this fragment.
     */
    private val filesAdapter: ShareFileAdapter by lazy {
        ShareFileAdapter().also {
            it.loadMoreModule.setOnLoadMoreListener(this)
            it.addChildClickViewIds(R.id.imsf_check_iv)
            it.setOnItemChildClickListener(this)
            it.setBaseFileAdapterListener(this)
        }
    }
    private val mViewModel: MyShareListVM by lazy {
        ViewModelProvider(this)[MyShareListVM::class.java]
    }
    private val currentPosition by lazy { arguments?.getInt(KEY_POSITION)!! }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyShareListBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The VM gets its page index here, before observers attach, so the loads it later performs
        // target the right page.
        mViewModel.currentPosition = currentPosition
        setUi()
        setupObserver()
    }

    override fun getViewMode(): BaseRvVM = mViewModel

    /**
     * Choosing "No" only closes the dialog. Choosing "Yes" closes it, shows a loading dialog and
     * runs removeAction; that loading dialog is dismissed by the removeShareFilesResult observer.
     */
    private fun showRemoveShareFilesTipDialog(removeAction: () -> Unit) {
        val tipBinding = getSimpleTipBinding()
        tipBinding.dstContentTv.text = getString(R.string.cancel_share_files_tip_title)
        tipBinding.dstCancelTv.run {
            setTextColor(
                ContextCompat.getColor(context, R.color.blue_main_color)
            )
            text = getString(R.string.dialog_no_text)
            setOnClickListener {
                dismissSimpleTipDialog()
            }
        }
        tipBinding.dstConfirmTv.run {
            setTextColor(
                ContextCompat.getColor(context, R.color.text_gray_color)
            )
            text = getString(R.string.dialog_yes_text)
            setOnClickListener {
                dismissSimpleTipDialog()
                // cancel share files
                showLoadingDialog(R.string.cancel_ing)
                removeAction()
            }
        }
        showSimpleTipDialog()
    }

    override fun lazyLoad() {
        mViewModel.firstLoad()
    }

    override fun getAdapter(): ShareFileAdapter {
        return filesAdapter
    }

    /**
     * Assigns a layout manager and adapter only when none is set, leaving any existing one in
     * place.
     */
    private fun setUi() {
        if (getRecyclerView().layoutManager == null) getRecyclerView().layoutManager =
            LinearLayoutManager(getRecyclerView().context)
        if (getRecyclerView().adapter == null) getRecyclerView().adapter = filesAdapter
        getRefreshLayout().apply {
            setOnRefreshListener(this@MyShareListFragment)
        }
        setLoadingView()
    }

    private fun setupObserver() {
        // Observers use viewLifecycleOwner so they stop at onDestroyView, when the binding is
        // cleared.
        mViewModel.localResponseData.observe(viewLifecycleOwner) {
            adapterController.onDataResponse(it)
        }
        mViewModel.remoteResponseData.observe(viewLifecycleOwner) {
            adapterController.onRemoteResponse(it)
        }
        mViewModel.removeShareFilesResult.observe(viewLifecycleOwner) {
            // The value pairs the files that were sent for removal with the outcome. For example,
            // if 2 of 5 rows are removed successfully, those 2 are dropped locally and 3 rows are
            // redrawn without a refetch. On failure, the whole list is reloaded from the first
            // page instead.
            val (removes, result) = it
            dismissLoadingDialog()
            if (result.isSuccess) {
                ToastUtils.show(R.string.cancel_share_files_success)
                getAdapter().data.removeAll(removes)
                setEmptyView()
                getAdapter().notifyDataSetChanged()
            }
            if (result.exceptionOrNull() != null) {
                ToastUtils.show(R.string.cancel_share_files_fail)
                // reload share list
                mViewModel.firstLoad()
            }
        }
    }

    private fun isSelectedMode() = adapterController.operateMode.isMode

    /**
     * The checked flag is flipped before counting, so getSelectedCount includes this tap. The
     * payload requests a partial rebind of the row. The first check outside selection mode enters
     * it. Inside selection mode, the new count is reported; for example, 2 checked plus this tap
     * gives 3.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val file = filesAdapter.data[position]
        file.isChecked = !file.isChecked
        adapter.notifyItemChanged(position, "KEY_UPDATE_CHECK_STATUS")
        if (isSelectedMode()) {
            val selectedSize = filesAdapter.getSelectedCount()
            adapterController.onSelectModeChange(file, selectedSize)
        } else {
            adapterController.enterSelectMode(true)
        }
    }

    /**
     * Leaves selection mode when the pager moves away, so a hidden page does not keep its
     * selection.
     */
    fun onPageUnSelected() {
        if (isSelectedMode()) {
            adapterController.operateUnSelectedAction()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return binding.fmslRefreshLayout
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.fmslContentRv
    }

    override fun getErrorViewInfo(): ErrorViewInfo = ErrorViewInfo.LIST_EMPTY_DEFAULT

    /**
     * The page position doubles as this fragment's identifier.
     */
    fun getFragmentId(): Int {
        return currentPosition
    }

    override fun getToolbar(): Toolbar {
        return (activity as MyShareActivity).getToolbar()
    }

    override fun getSelectedAllRv(): RecyclerView {
        return binding.fmslSelectedAllRv
    }

    override fun getDefaultTitleText(): String {
        return (activity as MyShareActivity).defaultTitle
    }

    /**
     * The menu varies only with whether exactly one item is checked.
     */
    override fun getSelectedRvData(checkCount: Int, selectedFile: ShareFile): List<OperateMenuInfo> {
        return BaseOperateMenuAdapter.getShareFileListData(checkCount == 1)
    }

    override fun getAdpController(): AdapterController<ShareFile> {
        return adapterController
    }

    override fun getController(): AdapterController<ShareFile> {
        return adapterController
    }

    /**
     * The selection is captured in the lambda, and removal starts only after the user confirms.
     */
    override fun onOperateCancelLinkShare(selectedList: List<ShareFile>) {
        showRemoveShareFilesTipDialog {
            mViewModel.removeShareFiles(selectedList)
        }
    }

    /**
     * Only the first selected item's groupType is copied; an empty selection does nothing.
     */
    override fun onOperateCopyLink(selectedList: List<ShareFile>) {
        val data = selectedList.getOrNull(0)
        data?.let {
            BaseCDFileFragment.copyToClipBoard(requireContext(), data.groupType)
            ToastUtils.show(R.string.share_link_copy_success)
        }
    }

    /**
     * In selection mode the navigation button exits selection first; otherwise it goes back.
     */
    fun navigationOnClick() {
        if (isSelectedMode()) {
            adapterController.operateUnSelectedAction()
        } else {
            requireActivity().onBackPressed()
        }
    }

    fun onSelectedMenuItemClick() {
        // Calls enterSelectMode with its default argument, unlike the child-click path, which
        // passes true.
        adapterController.enterSelectMode()
    }

    override fun getSelectedModeMenu(): MenuItem {
        return (activity as MyShareActivity).selectedModeMenuItem
    }
}
