/*
 * Lists download-CD transfer tasks, passing the base transmission fragment its own view model, its
 * worker tag lookup and its tab id. Once the view exists, it subscribes to the application-wide
 * event bus for DownloadCDFile updates. Only failed, runnable or completed updates are passed to
 * updateRunningState; all other updates are only logged.
 */
package com.nortanor.cloud.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.DownloadCDFile
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.BaseTransmissionVM
import com.nortanor.cloud.model.DownloadCDListVM
import com.nortanor.cloud.workers.DownloadCDWorker

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint(BaseTransmissionFragment::class)
class DownloadCDListFragment : Hilt_DownloadCDListFragment() {

    companion object{
        private const val TAG = "DownloadCDListFragment"
        fun newInstance() = DownloadCDListFragment()
        /**
         * Computed on each read from the hashCode of DownloadListFragment's companion object, not
         * this class's.
         */
        val fragmentTabId get() = DownloadListFragment.Companion.hashCode()
    }

    private val mViewMode: DownloadCDListVM by lazy { ViewModelProvider(this)[DownloadCDListVM::class.java] }

    override fun getViewMode(): BaseTransmissionVM = mViewMode

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribing here ties the observer to viewLifecycleOwner, which is available only after
        // the view is created.
        setObserver()
    }

    private fun setObserver() {
        // Events are keyed by the DownloadCDFile class name and delivered on the main thread only
        // while this fragment's view is at least STARTED.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent<DownloadCDFile>(viewLifecycleOwner, DownloadCDFile::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) {
            LogUtils.dTag(TAG, "observeEvent Download CD:$it")
            // Any update in another state is logged but leaves the running state unchanged.
            if (it.isFail || it.isCanRun || it.isCompleted){
                updateRunningState(it)
            }
        }
    }

   /**
    * Uses the worker's own tag builder, so the tag here matches the tag DownloadCDWorker builds
    * for the same remote path.
    */
   override fun getWorkerTag(remotePath: String): String = DownloadCDWorker.getWorkerTag(remotePath)

    override fun getFragmentId() = fragmentTabId
}
