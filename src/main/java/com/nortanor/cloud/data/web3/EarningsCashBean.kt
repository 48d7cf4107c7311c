/*
 * Holds one cash earnings entry; deviceNos accepts any value or null.
 */
package com.nortanor.cloud.data.web3

data class EarningsCashBean(
    val cashAmount: Double,
    val deviceNo: String?,
    val deviceNos: Any?,
    val onlineTime: Int,
    val repTime: String
)
