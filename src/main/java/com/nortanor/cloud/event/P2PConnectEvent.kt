/*
 * Records the latest P2P connection state for one uid, along with the time it was set, and answers
 * state questions about it. Callers update it as a whole through set, or clear uid and state
 * through init. Most queries need a non-empty uid, and the uid overloads also require an exact
 * match. The age checks compare timeStamp with the current wall-clock time in milliseconds.
 */
package com.nortanor.cloud.event

import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.p2p.P2PConnectInfo

data class P2PConnectEvent(var uid:String = "", var connectInfo:P2PConnectInfo = P2PConnectInfo.P2P_CONNECT_FAIL_INIT, var timeStamp:Long = System.currentTimeMillis()){
    companion object{
        const val MAX_EVENT_TIME = 30000 //事件最大存活时间，超过后仍处于连接中/断开中的事件视为超时
        const val MIN_RECONNECT_TIME = 10000//连接失败后小于MIN_RECONNECT_TIME内视为快速重连
    }
    fun isIdle(): Boolean {
        return connectInfo.state == P2PAgentManager.ConnectState.CONNECT_IDLE
    }

    fun isFailConnected(checkUid:String): Boolean {
        return uid == checkUid && isFailConnected()
    }

    val isFailConnected: Boolean @JvmName("isFailConnectedValue") get() = isFailConnected()
    fun isFailConnected(): Boolean {
        // Unlike the connected and connecting checks, this one does not require a non-empty uid.
        return connectInfo.state == P2PAgentManager.ConnectState.CONNECTED_FAIL
    }

    fun isConnected(checkUid:String): Boolean {
        return uid == checkUid && isConnected()
    }

    val isConnected: Boolean @JvmName("isConnectedValue") get() = isConnected()
    fun isConnected(): Boolean {
        return uid.isNotEmpty() && connectInfo.state == P2PAgentManager.ConnectState.CONNECTED_SUCCESS
    }

    fun isConnecting(checkUid:String): Boolean {
        return uid == checkUid && isConnecting()
    }

    val isConnecting: Boolean @JvmName("isConnectingValue") get() = isConnecting()
    fun isConnecting(): Boolean {
        return uid.isNotEmpty() && (connectInfo.state == P2PAgentManager.ConnectState.CONNECT_START ||
                connectInfo.state == P2PAgentManager.ConnectState.CONNECTING)
    }

    fun isDisconnecting(): Boolean {
        return uid.isNotEmpty() && connectInfo.state == P2PAgentManager.ConnectState.DISCONNECTING
    }

    fun init(){
        // timeStamp is left unchanged, so it still holds the time of the previous set.
        connectInfo = P2PConnectInfo.P2P_CONNECT_FAIL_INIT
        uid = ""
    }

    fun set(uid:String, p2PConnectInfo: P2PConnectInfo, timeStamp: Long){
        this.uid = uid
        this.connectInfo = p2PConnectInfo
        this.timeStamp = timeStamp
    }
    //相同uid连接失败，且距失败不足MIN_RECONNECT_TIME，视为快速重连
    fun isFastReconnect(checkUid:String):Boolean{
        // If a failure was set at t=0, a check at 9999 ms returns true and a check at 10000 ms
        // returns false, because the comparison is strict.
        return isFailConnected(checkUid) && System.currentTimeMillis() - timeStamp < MIN_RECONNECT_TIME
    }


    fun isOutTimeEvent():Boolean{
        // Only the start, connecting and disconnecting states can time out. For example, a
        // connecting state set 30001 ms ago is out of time, while one set 30000 ms ago is not.
        return uid.isNotEmpty() && System.currentTimeMillis() - timeStamp > MAX_EVENT_TIME && (
                connectInfo.state == P2PAgentManager.ConnectState.CONNECT_START ||
                        connectInfo.state == P2PAgentManager.ConnectState.CONNECTING || connectInfo.state == P2PAgentManager.ConnectState.DISCONNECTING
                )
    }
}
