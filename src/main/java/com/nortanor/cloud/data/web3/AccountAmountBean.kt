/*
 * Immutable holder of an account's amounts: cash and integral figures as strings, plus per-device
 * entries.
 */
package com.nortanor.cloud.data.web3

data class AccountAmountBean(
    val accountDeviceAmountVos: List<AccountDeviceAmountVo>,
    val accountName: String,
    val cashCommAmount: String,
    val cashYesterdayAmount: String,
    val integralCommAmount: String,
    val integralYesterdayAmount: String
)
