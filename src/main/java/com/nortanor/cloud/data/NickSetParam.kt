/*
 * Request parameter that pairs an account name with a nickname.
 */
package com.nortanor.cloud.data

data class NickSetParam(
    /**
     * 用户名
     */
    private val accountName: String,

    /**
     * 昵称
     */
    private val nickname: String,
) {

}
