/*
 * One loaded wallet; when built from a WalletInfo, null keys become empty strings.
 */
package com.nortanor.cloud.data.web3

/**
 * 已加载的钱包：地址、私钥、公钥、助记词（Web3Loader 加载钱包的结果）
 */
data class WalletSecretBean(
    @JvmField val address: String,     //钱包地址
    @JvmField val privateKey: String,  //私钥
    @JvmField val publicKey: String,   //公钥
    @JvmField val mnemonics: String?   //助记词，私钥或 keystore 导入时为空
) {
    /**
     * 由本地保存的钱包生成
     */
    constructor(wallet: WalletInfo) : this(
        wallet.address,
        wallet.privateKey ?: "",
        wallet.publicKey ?: "",
        wallet.mnemonics
    )

    fun getAddress(): String = address
}
