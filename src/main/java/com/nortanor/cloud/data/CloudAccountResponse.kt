/*
 * Holds one account's profile, device, usage and lock-screen values as mutable properties with no
 * behavior of its own.
 */
package com.nortanor.cloud.data

/**
 * Every property defaults to null except lockScreenTime and isLockScreen, which default to 0, so a
 * no-argument instance is valid and readers must null-check the rest.
 */
data class CloudAccountResponse(
    var accountName: String? = null,
    var accountPsWord: String? = null,
    var nickname: String? = null,
    var email: String? = null,
    var avatar: String? = null,
    var access: String? = null,
    var apiKey: String? = null,
    var deviceNo: String? = null,
    var deviceUserName: String? = null,
    var devicePsWord: String? = null,
    var status: Int? = null,
    var storageComm: Long? = null,
    var bandwidthComm: Long? = null,
    var storageUsed: Long? = null,
    var bandwidthUsed: Long? = null,
    var createdTime: String? = null,
    var createBy: String? = null,
    var remark: String? = null,
    var lockScreenTime: Int = 0,
    var isLockScreen: Int = 0,
    var lockScreenPsWord: String? = null,
    var lockScreenTimes: String? = null,
    var walletAddress: String? = null
)
