/*
 * For each P2P connect event, refreshes P2P UI state when the uid is the current box login key. It
 * calls onConnectSucceed on success and then forwards every event to linkBoxController.
 */
package com.nortanor.cloud.ui

import androidx.lifecycle.lifecycleScope

import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.event.P2PConnectEvent
import com.nortanor.cloud.p2p.P2PConnectInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal val MainTabActivity.p2PConnectObserver: (P2PConnectEvent) -> Unit
    get() = {
        if (it.uid == CloudApplication.boxLoginKey) {
            // lifecycleScope runs this on the main thread and cancels it if the activity is
            // destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                setP2PUiState()
            }
        }

        if (it.connectInfo == P2PConnectInfo.P2P_CONNECTED_SUCCESS) {
            onConnectSucceed(it.uid)
        }

        linkBoxController.p2pConnectEvent(it)
    }
