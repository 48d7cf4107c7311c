/*
 * Shows the contents of one Box folder inside BoxFolderDetailActivity, reading the start folder,
 * the auto-create flag and the root path from that host activity. On lazyLoad it sets the list
 * view type, shows a loading view, registers observers and then asks the view model whether the
 * target folder exists. That answer picks one of three paths: load the folder, create it and then
 * load it, or fall back to the root. Remote and local results update the toolbar title and choose
 * between the empty view, the error view and the loading view. Back presses leave selection mode,
 * move up one folder, or finish the activity at the root.
 */
package com.nortanor.cloud.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.databinding.FragmentBoxFolderDetailBinding
import com.nortanor.cloud.model.BoxFolderDetailVM
import com.nortanor.cloud.ui.BoxFolderDetailActivity
import com.nortanor.cloud.ui.adapter.BaseFileAdapterListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseBoxFileFragment::class)
class BoxFolderDetailFragment : Hilt_BoxFolderDetailFragment(), BaseFileAdapterListener<BoxFile> {

    companion object{
        private const val TAG = "BoxFolderDetailFragment"
        fun newInstance() = BoxFolderDetailFragment()
    }

    private var _binding: FragmentBoxFolderDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val mViewModel: BoxFolderDetailVM by lazy { ViewModelProvider(this)[BoxFolderDetailVM::class.java] }
    override fun getViewMode(): BoxFolderDetailVM = mViewModel

    /**
     * The cast throws if the fragment is hosted by any other activity.
     */
    private val detailActivity: BoxFolderDetailActivity by lazy { activity as BoxFolderDetailActivity }

    /**
     * These three values are read once from the host activity, so later changes there are not seen
     * here.
     */
    private val folderPath: String by lazy { detailActivity.folderPath }

    private val autoCreate: Boolean by lazy { detailActivity.autoCreate }

    private val setRootPath: String by lazy { detailActivity.setRootPath }

    override fun getRecyclerView(): RecyclerView = binding.fbfdFileRv

    override fun getSelectedAllRv(): RecyclerView = binding.fbfdSelectedAllRv

    override fun getRefreshLayout(): SmartRefreshLayout = binding.fbfdRefreshLayout

    override fun getToolbar(): Toolbar = detailActivity.getToolbar()

    override fun getSelectedModeMenu(): MenuItem = detailActivity.selectedModeMenuItem

    /**
     * Example: a current folder with remotePath "/Photos/2020" gives the title "2020". A null
     * current folder counts as the root and gets the activity's default title.
     */
    override fun getDefaultTitleText(): String {
            val currentFolder = getViewMode().currentFolder
            val folderPath = currentFolder?.remotePath ?: BoxFile.ROOT_PATH
            return if (folderPath == BoxFile.ROOT_PATH) detailActivity.defaultTitle
            else File(folderPath).name
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentBoxFolderDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun lazyLoad() {
        super.lazyLoad()
        adapterController.setRvFileViewType()
        setUi()
        setupData()
        // This must run after setupData so the existence observer is already registered when the
        // answer arrives.
        getViewMode().checkTargetFolderExist(folderPath,setRootPath)
    }

    private fun setUi(){
        getAdapter().setEmptyView(rvLoadingView)
    }

    private fun setupData() {
        lifecycleScope.launch {
            mViewModel.remoteResponseData.observe(viewLifecycleOwner){ networkResponse->
                getToolbar().title = getDefaultTitleText()
                // Both remote outcomes are ignored while the adapter already holds items;
                // otherwise success shows the empty view and an exception shows the network error
                // view.
                if (filesAdapter.data.isEmpty()){
                    if (networkResponse.isSuccess){
                        setEmptyView(ErrorViewInfo.LIST_EMPTY_DEFAULT)
                    }
                    if (networkResponse.exceptionOrNull()!=null){
                        setEmptyView(ErrorViewInfo.LIST_NETWORK_ERROR)
                    }
                }
            }
            mViewModel.localResponseData.observe(viewLifecycleOwner){ baseFilesBox ->
                dismissDialog(mLoadingDialog)
                adapterController.onDataResponse(baseFilesBox){
                    // The cast assumes local responses are always the LocalFile subtype and throws
                    // otherwise.
                    val lastFile = (baseFilesBox as BaseFiles.LocalFile<BoxFile>).lastFile
                    // The empty view is shown once sync has succeeded or the last file is flagged
                    // as a possibly empty folder; otherwise loading is still shown.
                    if (baseFilesBox.syncSuccess || lastFile?.isMaybeEmptyDir == true){
                        setEmptyView(ErrorViewInfo.LIST_EMPTY_DEFAULT)
                    }else{
                        setLoadingView()
                    }
                }
            }
            getViewMode().targetFolderExistData.observe(viewLifecycleOwner){ isExist->
                LogUtils.dTag(TAG,"folderPath:$folderPath exist:$isExist")
                if (!isExist){
                    // Only a non-empty, non-root path is created. For example, "/Backup" with
                    // autoCreate true is created, but "" or the root path is not.
                    val autoCreateFolder = autoCreate && folderPath.isNotEmpty() && folderPath != BoxFile.ROOT_PATH
                    if (autoCreateFolder){
                        // The reload after the folder is made opens it, as when it was there.
                        mViewModel.setEnterFolderPath(folderPath, setRootPath)
                        mViewModel.autoCreateFolder(folderPath)
                    }else{
                        // When the missing folder is the configured root itself, browsing starts
                        // at the Box root; otherwise the path is still entered, with the Box root
                        // as its root.
                        val enterFolderPath = if (setRootPath == folderPath) BoxFile.ROOT_PATH else folderPath
                        mViewModel.setEnterFolderPath(enterFolderPath,BoxFile.ROOT_PATH)
                        mViewModel.firstLoad()
                    }
                }else{
                    mViewModel.firstLoad()
                }
            }
        }
    }
    override fun onBackPressed() {
        // Selection mode takes priority, so back first clears the selection before any folder
        // navigation happens.
        if (!isSelectedMode){
            if (getViewMode().isRootPath()){
                requireActivity().finish()
            }else{
                mViewModel.onBrowsedUpTo()
            }
        }else{
           adapterController.operateUnSelectedAction()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept while the fragment lives
        // on.
        _binding = null
    }
}
