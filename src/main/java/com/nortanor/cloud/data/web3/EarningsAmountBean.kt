/*
 * Holds one earnings record: id and logId default to 0 when omitted, and several other fields are
 * nullable.
 */
package com.nortanor.cloud.data.web3

data class EarningsAmountBean(
    val createdTime: String?,
    val deviceNo: String?,
    val id: Int = 0,
    val ifiAmount: String,
    val logId: Int = 0,
    val repTime: String,
    val type: Int,
    val walletAddress: String?,
    val accountName: String?,
    val transactionHash: String?,
    val from: String?,
    val to: String?
)
