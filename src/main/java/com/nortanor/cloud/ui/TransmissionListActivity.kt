/*
 * Shows the personal or cloud-disk transmission list and starts the upload and download queue
 * workers behind it. In personal mode it starts the plain workers at once, and again after each
 * box-user event or a successful P2P connection. Before a P2P restart it makes sure a box client
 * exists. In cloud-disk mode it starts the CD workers on creation. Whenever the network reconnects
 * it starts the CD workers in either mode. The network listener lives from onCreate to onDestroy.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.event.BoxUserEvent
import com.nortanor.cloud.event.P2PConnectEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.workers.DownloadCDQueueWorker
import com.nortanor.cloud.workers.DownloadQueueWorker
import com.nortanor.cloud.workers.UploadCDQueueWorker
import com.nortanor.cloud.workers.UploadQueueWorker
import com.nortanor.nextcloud.data.remote.NextCloudServer

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseTransmissionListActivity::class)
class TransmissionListActivity : Hilt_TransmissionListActivity(),
    NetworkUtils.OnNetworkStatusChangedListener {

    companion object {
        val TAG = "TransmissionListActivity"

        /**
         * Opens this screen with the page position and mode as extras; the defaults give page 0 in
         * personal mode.
         */
        fun setTransmissionListActivity(
            context: Context,
            position: Int = 0,
            isCD: Boolean = false
        ) {
            context.startActivity(Intent(context, TransmissionListActivity::class.java).apply {
                putExtra("KEY_PAGE_POSITION", position)
                putExtra("KEY_IS_CD", isCD)
            })
        }
    }

    /**
     * Lazy, so isCD is only read when the toolbar first asks for the title, not while the activity
     * is being built.
     */
    private val defaultTitle by lazy {
        if (isCD) {
            getString(R.string.cloud_disk_transmission_list)
        } else {
            getString(R.string.personal_transmission_list)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setObserve()

        // The check stops the same activity from being registered twice as a network listener.
        if (!NetworkUtils.isRegisteredNetworkStatusChangedListener(this)) {
            NetworkUtils.registerNetworkStatusChangedListener(this)
        }
    }

    override fun onDestroy() {
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        super.onDestroy()
    }

    private fun setObserve() {

        if (!isCD) {

            checkUpDownloadWork()

            // The collector only runs while the activity is at least STARTED, and it runs on the
            // main thread without re-dispatching.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this,
                    P2PConnectEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { event: P2PConnectEvent ->
                    LogUtils.dTag(TAG, "collect P2PConnectEvent:${event.connectInfo.state}")
                    // Only CONNECTED_SUCCESS does anything; the other connection states are logged
                    // and ignored.
                    when (event.connectInfo.state) {
                        P2PAgentManager.ConnectState.CONNECTED_SUCCESS -> onConnectSucceed(event.uid)
                        else -> {

                        }
                    }
                }

            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this,
                    BoxUserEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { _: BoxUserEvent ->
                    checkUpDownloadWork()
                }
        } else {
            startCDUpDownload()
        }
    }


    private fun startCDUpDownload() {
        // Both calls run in order in one coroutine tied to the activity lifecycle, so they are
        // cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            DownloadCDQueueWorker.startWorkIfIdle()
            UploadCDQueueWorker.startWorkIfIdle()
        }
    }

    private fun onConnectSucceed(uid: String) {
        // Runs on the IO dispatcher because it may create the box client before the workers start.
        lifecycleScope.launch(Dispatchers.IO) {
            if (CloudApplication.isCanLoginBox()) {
                // A client is requested only when no box is linked yet, but the workers are
                // checked either way once login is allowed.
                if (!CloudApplication.isLinkBox()) {
                    NextCloudServer.getLoginBoxUserClient()
                }
                checkUpDownloadWork()
            }
        }
    }


    private fun checkUpDownloadWork() {
        lifecycleScope.launch {
            DownloadQueueWorker.startWorkIfIdle()
            UploadQueueWorker.startWorkIfIdle()
        }
    }


    override fun getToolbarTitle(): String {
        return defaultTitle
    }

    /**
     * Any reconnection starts the CD workers, whatever the mode.
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        startCDUpDownload()
    }

    /**
     * Nothing happens on disconnect, so running workers are left as they are.
     */
    override fun onDisconnected() {

    }


}
