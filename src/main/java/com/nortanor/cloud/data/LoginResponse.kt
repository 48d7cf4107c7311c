/*
 * Parcelable login reply: adds account and key fields on top of BoxInfoResponse, plus a check
 * whether a box is bound.
 */
package com.nortanor.cloud.data

import android.os.Parcelable
import com.nortanor.cloud.p2p.P2PAgentManager
import kotlinx.parcelize.Parcelize

/**
 * 功能描述: 登录响应数据实体
 */
@Parcelize
class LoginResponse(
    var nikename: String? = null,//账户名称
    var apiKey: String? = null,//API key
    var access: String? = null,//access key
    var token: String? = null,//token
    var email: String? = null//邮箱
) : BoxInfoResponse(), Parcelable {

    /**
     * Property form of isBindBox(); JvmName keeps its getter from clashing with the same-named
     * function on the JVM.
     */
    val isBindBox: Boolean @JvmName("isBindBoxValue") get() = isBindBox()
    /**
     * True only when deviceNo passes P2PAgentManager.checkUID and both device credentials are
     * non-empty.
     */
    fun isBindBox(): Boolean {
        return P2PAgentManager.checkUID(deviceNo)
                && !deviceUserName.isNullOrEmpty() && !devicePsWord.isNullOrEmpty()
    }

    override fun toString(): String {
        return "LoginResponse(nikename='$nikename', email='$email' " +
                "apiKey='$apiKey', access='$access', token='$token') ${super.toString()}"
    }
}
