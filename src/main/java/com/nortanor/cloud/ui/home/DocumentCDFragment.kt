/*
 * Shows the user's cloud-disk documents as a list inside MyDocumentActivity, building on
 * BaseCDFileFragment for the adapter, pull-to-refresh and selection handling. Setup happens in
 * lazyLoad rather than onViewCreated: it wires the RecyclerView and refresh layout and registers
 * observers. It then loads the first page directly when the cloud-disk token is valid, or logs in
 * first and lets the login result trigger the load. Data loaded into DocumentCDVM's
 * localResponseData is handed to adapterController. Rename and remove events from the
 * application-wide event bus also trigger a reload.
 */
package com.nortanor.cloud.ui.home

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

import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.databinding.FragmentDocumentCdBinding
import com.nortanor.cloud.event.CDFileChangeEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.DocumentCDVM
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.nortanor.cloud.ui.fragment.BaseCDFileFragment

@AndroidEntryPoint(BaseCDFileFragment::class)
class DocumentCDFragment : Hilt_DocumentCDFragment() {
    companion object {
        private const val TAG = "DocumentCDFragment"

        fun newInstance() = DocumentCDFragment()
    }

    private var _binding: FragmentDocumentCdBinding? = null

    /**
     * Throws if read before onCreateView assigns _binding, and every view getter below goes
     * through it.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment and created on first access; getViewMode hands this same instance to
     * the base class.
     */
    private val mViewModel by lazy { ViewModelProvider(this).get(DocumentCDVM::class.java) }

    override fun getViewMode(): DocumentCDVM = mViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDocumentCdBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setUi() {
        with(getRecyclerView()){
            // The null checks keep an existing layout manager and adapter, so a second call to
            // setUi does not replace them.
            if (layoutManager == null){
                layoutManager = LinearLayoutManager(context)
            }
            if (adapter == null){
                adapter = filesAdapter
            }
        }
        // The fragment itself receives pull-to-refresh callbacks through the base class's listener
        // implementation.
        getRefreshLayout().setOnRefreshListener(this)
        setLoadingView()
    }

    private fun setupObserver(){
        lifecycleScope.launch {
            with(mViewModel){
                // The first page is loaded after every login result, whether isSuccess is true or
                // false.
                loginCloudDiskResult.observe(viewLifecycleOwner) { isSuccess ->
                    firstLoad()
                }
                // Each new response is passed to the base class's adapterController, which updates
                // the list.
                localResponseData.observe(viewLifecycleOwner) { data ->
                    adapterController.onDataResponse(data)
                }
            }

            // Reload the list after a cloud-disk file was renamed or moved
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this@DocumentCDFragment,
                    CDFileChangeEvent.Rename::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { renameFile: CDFileChangeEvent.Rename ->
                    ToastUtils.show(R.string.rename_success)
                    mViewModel.firstLoad()
                }

            // Same wiring for removals. The event key is the event class's full name, so only
            // Remove events reach this block, and its toast uses the move-success text.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this@DocumentCDFragment,
                    CDFileChangeEvent.Remove::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { removeFile: CDFileChangeEvent.Remove ->
                    ToastUtils.show(R.string.move_success)
                    mViewModel.firstLoad()
                }
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        setUi()
        setupObserver()
        // The token check picks the path: a valid token loads at once, otherwise loginCloudDisk
        // runs and the loginCloudDiskResult observer above calls firstLoad when the result
        // arrives.
        if (CloudApplication.isCloudDiskTokenValid()){
            mViewModel.firstLoad()
        }else{
            // When no cloud user info is available, neither a login nor a load is requested.
            CloudApplication.getCloudUserInfo()?.run {
                mViewModel.loginCloudDisk(access,token)
            }
        }
    }

    override fun getRecyclerView(): RecyclerView = binding.fdcContentRv

    override fun getSelectedAllRv(): RecyclerView= binding.fdcSelectedAllRv

    override fun getRefreshLayout(): SmartRefreshLayout = binding.fdcRefreshLayout

    /**
     * These casts assume the host activity is MyDocumentActivity; any other host throws
     * ClassCastException.
     */
    override fun getToolbar(): Toolbar = (activity as MyDocumentActivity).getToolbar()
    override fun getSelectedModeMenu(): MenuItem = (activity as MyDocumentActivity).selectedModeMenuItem

    /**
     * Back leaves the whole activity rather than stepping back inside this fragment.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }

    override fun getDefaultTitleText(): String = (activity as MyDocumentActivity).defaultTitle

    override fun getErrorViewInfo(): ErrorViewInfo = ErrorViewInfo.LIST_EMPTY_DEFAULT
    /**
     * Fixed id 1, while DocumentFragment reports 0.
     */
    val fragmentId: Int get() = 1

    fun onPageSelected() {
    }

    fun onPageUnSelected() {
    }
}
