/*
 * Feeds the upload list built on UploadCDListVM, UploadCDWorker tags and UploadCDFile events into
 * the shared transmission fragment base. Once the view exists, it subscribes to UploadCDFile
 * events on the application-scope event bus and hands fail, can-run and completed states to
 * updateRunningState. Each resume asks the view model to reload cloud disk info.
 */
package com.nortanor.cloud.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.UploadCDFile
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.BaseTransmissionVM
import com.nortanor.cloud.model.UploadCDListVM
import com.nortanor.cloud.workers.UploadCDWorker
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint(BaseTransmissionFragment::class)
class UploadCDListFragment : Hilt_UploadCDListFragment() {

    /**
     * Created lazily on first use and scoped to this fragment, so getViewMode and onResume share
     * one instance that survives configuration changes.
     */
    private val uploadCDListVM : UploadCDListVM by lazy {
        ViewModelProvider(this)[UploadCDListVM::class.java]
    }

    companion object {

        private const val TAG = "UploadCDListFragment"

        fun newInstance(): UploadCDListFragment {
            return UploadCDListFragment()
        }

        /**
         * Hashes the companion object, so the id stays fixed for the process and is the same for
         * every instance of this fragment.
         */
        fun getFragmentTabId(): Int{
            return this.hashCode()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setObserver()
    }

    private fun setObserver(){
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(viewLifecycleOwner, UploadCDFile::class.java.name ,Lifecycle.State.STARTED, Dispatchers.Main.immediate, false){ it: UploadCDFile ->
                LogUtils.dTag(TAG, "observeEvent Upload:$it")
                // Events in any other state are only logged, so the list is not updated for them.
                if (it.isFail() || it.isCanRun() || it.isCompleted()) {
                    updateRunningState(it)
                }
            }
    }

    override fun getViewMode(): BaseTransmissionVM = uploadCDListVM

    override fun getWorkerTag(remotePath: String): String {
        return UploadCDWorker.getWorkerTag(remotePath)
    }

    override fun getFragmentId(): Int {
        return getFragmentTabId()
    }

    override fun onResume() {
        super.onResume()
        uploadCDListVM.requestCloudDiskInfo()
    }
}
