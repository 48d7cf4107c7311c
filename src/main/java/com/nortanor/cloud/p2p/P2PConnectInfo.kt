/*
 * Enumerates P2P connection statuses, each pairing a message and a numeric code with a
 * P2PAgentManager.ConnectState. Entries with no explicit state default to CONNECTED_FAIL, and
 * showMsg starts false. Because message, state and showMsg are var, the companion helpers change
 * these shared constants in place.
 */
package com.nortanor.cloud.p2p

/**
 * P2P 连接到各状态-枚举
 */
enum class P2PConnectInfo(
    var message: String,
    val code: Int,
    var state: P2PAgentManager.ConnectState = P2PAgentManager.ConnectState.CONNECTED_FAIL,
    var showMsg: Boolean = false,
) {
    /**
     * Takes the default CONNECTED_FAIL state.
     */
    P2P_CONNECT_FAIL_INFO("P2P连接异常", -1),
    P2P_CONNECT_FAIL_INIT("P2P初始化", 0, P2PAgentManager.ConnectState.CONNECT_IDLE),
    /**
     * Reuses code 0, so the code alone cannot tell it apart from P2P_CONNECT_FAIL_INIT.
     */
    P2P_DISCONNECTED_BY_CUSTOM("断开P2P信息", P2P_CONNECT_FAIL_INIT.code, P2PAgentManager.ConnectState.CONNECT_IDLE),
    P2P_CONNECT_START("P2P开始连接", 1, P2PAgentManager.ConnectState.CONNECT_START),
    P2P_CONNECTING("连接中", 2, P2PAgentManager.ConnectState.CONNECTING),
    P2P_CONNECTED_SUCCESS("P2P连接成功", 3, P2PAgentManager.ConnectState.CONNECTED_SUCCESS),
    P2P_CONNECTED_ALREADY("P2P已连接", 4, P2PAgentManager.ConnectState.CONNECTED_SUCCESS),
    P2P_START_DISCONNECT("P2P准备断开操作,", 5, P2PAgentManager.ConnectState.DISCONNECTING),
    ;

    companion object {

        fun getDisconnectP2PInfo(message: String) =
            P2P_DISCONNECTED_BY_CUSTOM.apply {
                this.message = message
            }

        /**
         * Returns the single P2P_CONNECT_FAIL_INFO instance after overwriting it. Leaving out
         * showMsg resets it to false.
         */
        fun getFailP2PInfo(message: String, showMsg: Boolean = false) =
            P2P_CONNECT_FAIL_INFO.apply {
                this.message = message
                this.showMsg = showMsg
            }
    }

    override fun toString(): String {
        return super.toString() + " error:$message  code:$code"
    }
}
