/*
 * Room entity for the wallet table, keyed on phone and address together, so one phone can keep
 * several wallets. The @Ignore constructor is for app code; Room uses the primary one.
 */
package com.nortanor.cloud.data.web3

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore

/**
 * 钱包表：type 1 为账户钱包（WalletDao），type 2 为设备钱包（DeviceWalletDao）
 */
@Entity(tableName = "wallet", primaryKeys = ["phone", "address"])
data class WalletInfo(
    @ColumnInfo(name = "phone") val phone: String,              //手机号
    @ColumnInfo(name = "privateKey") val privateKey: String?,   //私钥
    @ColumnInfo(name = "publicKey") val publicKey: String?,     //公钥
    @ColumnInfo(name = "address") val address: String,          //钱包地址
    @ColumnInfo(name = "mnemonics") val mnemonics: String?      //助记词
) {
    /**
     * Declared outside the constructor, so Room sets it after building the object; every new
     * object starts as 1.
     */
    @ColumnInfo(name = "type")
    var type: Int = 1

    /**
     * 账户钱包
     */
    @Ignore
    constructor(bean: WalletSecretBean, phone: String) : this(
        phone,
        bean.privateKey,
        bean.publicKey,
        bean.address,
        bean.mnemonics
    )
}
