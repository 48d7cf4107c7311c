/*
 * Shows the download list tab of the transmission screen. It gives the base fragment a
 * DownloadListVM, a tab id and a per-remote-path worker tag taken from DownloadWorker. When the
 * view is created, it subscribes to DownloadFile events on the application-scoped event bus. Only
 * failed, runnable or completed downloads are passed to updateRunningState, and every other event
 * is only logged.
 */
package com.nortanor.cloud.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.DownloadFile
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.BaseTransmissionVM
import com.nortanor.cloud.model.DownloadListVM
import com.nortanor.cloud.workers.DownloadWorker
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint(BaseTransmissionFragment::class)
class DownloadListFragment : Hilt_DownloadListFragment() {

    companion object {
        private const val TAG = "DownloadListFragment"

        fun newInstance(): DownloadListFragment {
            return DownloadListFragment()
        }

        /**
         * Returns the companion object's hash code, so every instance in the process reports the
         * same id.
         */
        val fragmentTabId: Int get() {
            return hashCode()
        }
    }

    /**
     * Scoped to this fragment, so each instance gets its own DownloadListVM, created on first use.
     */
    private val downloadListVM by lazy {
        ViewModelProvider(this)[DownloadListVM::class.java]
    }

    override fun getFragmentId(): Int = fragmentTabId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObserver()
    }

    private fun setObserver() {
        // Runs on the main thread, as set by the subscription below; states other than the three
        // checked here are only logged.
        val downloadStateListener: (DownloadFile) -> Unit = { downloadFile ->
            LogUtils.dTag(TAG, "observeEvent Download:$downloadFile")
            if (downloadFile.isFail() || downloadFile.isCanRun() || downloadFile.isCompleted()) {
                updateRunningState(downloadFile)
            }
        }
        // Events are keyed by the DownloadFile class name on the application-wide bus. They are
        // delivered on the main thread only while this fragment's view is at least STARTED.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                        viewLifecycleOwner, DownloadFile::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false,
                        downloadStateListener
                )
    }

    override fun getViewMode(): BaseTransmissionVM = downloadListVM

    override fun getWorkerTag(remotePath: String): String {
        return DownloadWorker.getWorkerTag(remotePath)
    }
}
