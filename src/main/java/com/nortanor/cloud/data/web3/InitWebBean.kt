package com.nortanor.cloud.data.web3

/**
 * web3 链配置：合约地址、链 id、gas 上限（MMKVUtils.saveWeb3 保存）
 */
data class InitWebBean(
    val contract: String = "",  //合约地址
    val chain_id: String = "",  //链 id
    val gasLimit: Long = 0L     //gas 上限
)
