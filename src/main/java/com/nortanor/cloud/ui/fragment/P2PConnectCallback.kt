/*
 * Watches the P2P connection state for BoxFilesFragment. A failed remote connection becomes a load
 * failure, but only while the list has nothing to show; every other state is ignored.
 */
package com.nortanor.cloud.ui.fragment

import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.event.P2PConnectEvent
import com.nortanor.cloud.p2p.P2PAgentManager

class P2PConnectCallback(
    private val fragment: BoxFilesFragment
) : (P2PConnectEvent) -> Unit {

    override fun invoke(it: P2PConnectEvent) {
        when (it.connectInfo.state) {
            P2PAgentManager.ConnectState.CONNECTED_FAIL -> {
                // 远程连接失败 如果当前页面没有数据 显示加载失败界面
                if (fragment.adapterController.isEmptyListState) {
                    // onFail receives a result with code CANCELLED in this case.
                    fragment.mViewModel.onFail(
                        RemoteOperationResult(RemoteOperationResult.ResultCode.CANCELLED)
                    )
                }
            }
            else -> {}
        }
    }
}
