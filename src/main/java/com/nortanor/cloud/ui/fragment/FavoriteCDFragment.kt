package com.nortanor.cloud.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.DownloadCDFile
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.data.FavoriteCDFile
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.databinding.FragmentFavoriteCdBinding
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.BaseRvVM
import com.nortanor.cloud.model.FavoriteCDVM
import com.nortanor.cloud.ui.FolderChooseActivity
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.ui.MyFavoriteActivity
import com.nortanor.cloud.ui.adapter.BaseFileAdapterListener
import com.nortanor.cloud.ui.adapter.FavoriteCDFileAdapter
import com.nortanor.cloud.ui.controller.AdapterController
import com.nortanor.cloud.ui.controller.BaseFragmentController
import com.nortanor.cloud.ui.controller.CDFragmentController
import com.nortanor.cloud.ui.controller.WidgetFragmentController
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt injects this fragment through the generated Hilt_FavoriteCDFragment base, with
 * BaseRvFragment as the declared base. The fragment implements the adapter, controller and
 * response listener interfaces so that the adapter and controllers call back into it for menu
 * building, back handling and each file operation.
 */
@AndroidEntryPoint(BaseRvFragment::class)
class FavoriteCDFragment : Hilt_FavoriteCDFragment(),
    BaseFileAdapterListener<FavoriteCDFile>,
    BaseFragmentController.FragmentControllerListener,
    CDFragmentController.CDFragmentControllerListener,
    AdapterController.AdapterResponseListener<FavoriteCDFile> {

    /**
     * Built on first access. It registers this fragment as the load-more listener and as the
     * file-event listener, so paging and item events come back to this fragment.
     */
    private val filesAdapter by lazy {
        FavoriteCDFileAdapter().apply {
            loadMoreModule.setOnLoadMoreListener(this@FavoriteCDFragment)
            setBaseFileAdapterListener(listener = this@FavoriteCDFragment)
        }
    }

    /**
     * Wraps the same filesAdapter instance returned by getAdapter() and passes this fragment as
     * both of its listeners.
     */
    private val adapterController: AdapterController<FavoriteCDFile> by lazy {
        AdapterController(getAdapter(), this, this)
    }
    /**
     * Scoped to this fragment through ViewModelProvider(this), so the same FavoriteCDVM instance
     * is returned for as long as the fragment's ViewModelStore lives.
     */
    internal val mViewModel: FavoriteCDVM by lazy { ViewModelProvider(this)[FavoriteCDVM::class.java] }

    /**
     * Created eagerly at construction, unlike the lazy members, and wired to call back into this
     * fragment.
     */
    internal val cdController =
        CDFragmentController(this)
            .apply {
                setControllerListener(this@FavoriteCDFragment)
            }
    private val widgetController: WidgetFragmentController by lazy {
        WidgetFragmentController(this)
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentFavoriteCdBinding? = null



    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the FragmentManager adds the returned root to the
        // container itself.
        _binding = FragmentFavoriteCdBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUi()
        setupObserver()
    }

    /**
     * The null checks keep an existing layout manager or adapter, so repeated view creation does
     * not replace them.
     */
    private fun setUi() {
        binding.ffcContentRv.let {
            if (it.layoutManager == null) {
                it.layoutManager = LinearLayoutManager(it.context)
            }
            if (it.adapter == null) {
                it.adapter = filesAdapter
            }
        }
        binding.ffcRefreshLayout.setOnRefreshListener(this)

        setLoadingView()
    }

    private fun setupObserver() {

        // Local results go to onDataResponse and server results go to onRemoteResponse. The
        // adapter controller merges both into the list.
        mViewModel.localResponseData.observe(viewLifecycleOwner){
            LogUtils.dTag(TAG, "localResponseData observe it:${it}")
            adapterController.onDataResponse(it)
        }

        mViewModel.remoteResponseData.observe(viewLifecycleOwner) {
            adapterController.onRemoteResponse(it)
        }
        // Any emitted value, whatever it holds, starts the first load. This completes the login
        // path that lazyLoad begins when the token is not valid.
        mViewModel.loginCloudDiskResult.observe(viewLifecycleOwner) {
            mViewModel.firstLoad()
        }
        mViewModel.removeFilesResult.observe(viewLifecycleOwner) {
            dismissLoadingDialog()
        }
        // URL resolution runs in a coroutine. An empty result shows a failure toast. Otherwise the
        // dialog's callback requests a share URL with the expiry the user picked, and that result
        // arrives in addShareLinResult.
        mViewModel.linkShareResult.observe(viewLifecycleOwner) {
            dismissLoadingDialog()
            lifecycleScope.launch {
                val urlInfo = BaseCDFileFragment.getUrlsInfoByArray(it)
                if (urlInfo.isNotEmpty()) {
                    cdController.showAndSetLinkShareDialog(urlInfo) { expire, files ->
                        mViewModel.requestValidShareUrl(files, expire = expire)
                    }
                } else {
                    ToastUtils.show(R.string.request_share_link_fail)
                }
            }
        }
        // Success with a non-empty URL copies it to the clipboard and shows the success dialog. An
        // empty URL or a failure each show the same failure toast.
        mViewModel.addShareLinResult.observe(viewLifecycleOwner) {
            it.onSuccess { url ->
                if (url.isNotEmpty()) {
                    BaseCDFileFragment.copyToClipBoard(requireContext(), url)
                    cdController.showCopyAndShareLinkSuccessDialog()
                } else {
                    ToastUtils.show(R.string.share_link_fail)
                }
            }
            it.onFailure {
                ToastUtils.show(R.string.share_link_fail)
            }

        }
        // Listens for DownloadCDFile events on the application-scope event bus while the view is
        // at least STARTED, delivered on Main.immediate. Only a finished share download handled
        // while this fragment is resumed opens the system share flow.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                viewLifecycleOwner,
                DownloadCDFile::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { downloadFile: DownloadCDFile ->
                if (downloadFile.isShareDownloadAlready && isResumed) {
                    dismissLoadingDialog()
                    MainTabActivity.shareToOtherApp(
                        requireContext(),
                        downloadFile.storagePath,
                        downloadFile.remotePath
                    )
                }
            }
    }

    /**
     * The menu type depends on whether one item is selected and whether the selection holds a
     * folder or a system folder. For example, one plain file with serverId 12 leads to
     * getType(true, false, false).getMenuGridData(true).
     */
    override fun getSelectedRvData(
        selectedCount: Int,
        selectedFile: FavoriteCDFile
    ): List<OperateMenuInfo> {
        return OperateMenuInfo.getType(
            selectedCount == 1,
            filesAdapter.isSelectedContainFolder(),
            filesAdapter.isSelectedContainSystemFolder()
        ).getMenuGridData(selectedFile.serverId > 0L)
    }


    /**
     * Selection mode takes priority: back first clears the selection. After that, back moves up
     * one folder, and only at the root path does it finish the activity.
     */
    override fun onBackPressed() {
        if (isSelectedMode().not()) {
            if (mViewModel.isRootPath().not()) {
                mViewModel.onBrowsedUpTo()
            } else {
                requireActivity().finish()
            }
        } else {
            adapterController.operateUnSelectedAction()
        }
    }

    /**
     * This must mirror onBackPressed. It returns true exactly in the cases where onBackPressed
     * does not finish the activity.
     */
    override fun isInterruptedBackPressed(): Boolean {
        return mViewModel.isRootPath().not() || isSelectedMode()
    }

    private fun isSelectedMode(): Boolean {
        return adapterController.operateMode.isMode
    }

    private fun isEmptyListState(): Boolean {
        return getAdapter().data.size == 0
    }

    /**
     * The host must be MyFavoriteActivity, because this unchecked cast throws ClassCastException
     * for any other activity.
     */
    override fun getToolbar(): Toolbar? {
        return (activity as MyFavoriteActivity).getToolbar()
    }

    override fun getSelectedModeMenu(): MenuItem? {
        return (activity as MyFavoriteActivity).selectedModeMenuItem
    }

    /**
     * The binding is cleared after super so that the view is not held past its lifecycle.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    /**
     * These accessors let the shared base class and controllers reach this fragment's adapter,
     * view model and views.
     */
    override fun getAdapter(): FavoriteCDFileAdapter = filesAdapter
    override fun getViewMode(): BaseRvVM = mViewModel
    override fun getRefreshLayout(): SmartRefreshLayout = binding.ffcRefreshLayout
    override fun getRecyclerView(): RecyclerView = binding.ffcContentRv
    override fun getSelectedAllRv(): RecyclerView = binding.ffcSelectedAllRv
    override fun getAdpController(): AdapterController<FavoriteCDFile> = adapterController


    /**
     * Only the first selected item is acted on. At the root path the list shows favorites, so the
     * action always cancels. Inside a subfolder it toggles instead.
     */
    private fun startSetFavorite(selectList: List<FavoriteCDFile>) {
        lifecycleScope.launch {
            selectList.getOrNull(0)?.let { selected ->
                val position = filesAdapter.data.indexOf(selected)
                LogUtils.dTag(TAG, "startSetFavorite position:$position")
                if (mViewModel.isRootPath()) {
                    mViewModel.favoriteCancel(selected)
                } else {
                    if (selected.isFavorite) {

                        // Setting serverId to 0 and redrawing the row before the cancel request
                        // updates the UI without waiting for the server.
                        selected.serverId = 0
                        filesAdapter.notifyItemChanged(position)
                        mViewModel.favoriteCancel(selected)
                    } else {
                        mViewModel.favoriteSet(selected)
                    }
                }
            }
        }
    }

    private fun startDownload(selectList: List<FavoriteCDFile>) {

        // The block runs once the lifecycle reaches at least CREATED, and it is suspended while
        // the lifecycle is below that state.
        lifecycleScope.launchWhenCreated {
            ToastUtils.show(R.string.toast_download_file_tip)
            mViewModel.download(selectList)
        }
    }

    private fun startBackupToBox(selectList: List<FavoriteCDFile>) {
        lifecycleScope.launchWhenCreated {
            // Each favorite is wrapped as a CloudDiskFile, the type the folder chooser receives.
            val dataList = selectList.map { CloudDiskFile(it) }
            FolderChooseActivity.startBackupToBox(
                requireActivity(),
                dataList as ArrayList
            )
        }
    }


    override fun onSelectModeChange(
        file: FavoriteCDFile,
        action: Int
    ) {
        // The explicit super<BaseFileAdapterListener> call picks that interface's default
        // implementation, since more than one supertype may declare the method.
        super<BaseFileAdapterListener>.onSelectModeChange(file, action)
    }


    override fun onOperateMoreBackupToBox(selectedList: List<FavoriteCDFile>) {
        startBackupToBox(selectedList)
    }

    override fun onOperateMoreForward(selectedList: List<FavoriteCDFile>) {
        // The adapter controller decides between sharing and downloading. The fallback lambda
        // downloads the selection with mode 4.
        adapterController.shareOrDownloadFile(selectedList) {
            mViewModel.download(selectedList, 4)
        }
    }

    override fun onOperateDownload(selectedList: List<FavoriteCDFile>) {
        // The download only starts after the widget controller's pre-download check calls back.
        widgetController.startDownloadCheck {
            startDownload(selectedList)
        }
    }

    override fun onOperateCollection(selectedList: List<FavoriteCDFile>) {
        startSetFavorite(selectedList)
    }

    override fun onOperateDelete(selectedList: List<FavoriteCDFile>) {
        // The files are removed only after the user confirms. The removeFilesResult observer then
        // dismisses the loading dialog.
        widgetController.showDeleteConfirmDialog {
            mViewModel.removeFiles(selectedList)
        }
    }

    override fun onOperateMoreLinkShare(selectedList: List<FavoriteCDFile>) {
        onOperateLinkShare(selectedList)
    }

    /**
     * The controller asks for an expiry, then the request is made. Its result reaches the
     * linkShareResult observer.
     */
    override fun onOperateLinkShare(selectedList: List<FavoriteCDFile>) {
        val selectedFiles = selectedList.map { CloudDiskFile(it) }
        cdController.linkShareAction(selectedFiles) { expire ->
            mViewModel.requestValidShareUrl(selectedFiles, expire = expire)
        }
    }

    fun getFragmentId(): Int = 1


    /**
     * The result arrives in the addShareLinResult observer, which copies the link or reports
     * failure.
     */
    override fun addShareLink() {
        mViewModel.addShareLink()
    }

    /**
     * Called when this page becomes visible, so the toolbar reflects this page's own selection
     * state.
     */
    fun onPageSelected() {
        adapterController.updateToolbarUi()
    }

    override fun getDefaultTitleText(): String {
        // The safe cast falls back to the personal_favorite string when the host is not
        // MyFavoriteActivity or has no default title.
        return (requireActivity() as? MyFavoriteActivity)?.defaultTitle
            ?: getString(R.string.personal_favorite)
    }

    override fun getErrorViewInfo(): ErrorViewInfo {
        return ErrorViewInfo.COLLECTION_EMPTY
    }

    override fun getController(): AdapterController<FavoriteCDFile> {
        return adapterController
    }

    /**
     * With a valid token, loading starts at once. Otherwise a login is sent, and its result
     * observer starts the load. If no cloud user info is stored, nothing is loaded.
     */
    override fun lazyLoad() {
        if (CloudApplication.isCloudDiskTokenValid()) {
            mViewModel.firstLoad()
        } else {
            CloudApplication.getCloudUserInfo()?.let {
                mViewModel.loginCloudDisk(it.access, it.token)
            }
        }
    }

    companion object {
        internal const val TAG = "FavoriteCDFragment"
        /**
         * The factory takes no arguments and puts nothing into a Bundle.
         */
        fun newInstance() = FavoriteCDFragment()
    }

}
