package com.nortanor.cloud.data.web3

/**
 * 钱包列表项
 */
data class WalletBean(
    val address: String = "",   //钱包地址
    val balance: String? = null //余额
)
