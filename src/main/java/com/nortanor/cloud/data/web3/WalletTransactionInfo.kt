package com.nortanor.cloud.data.web3

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * 交易信息
 */
@Parcelize
@Entity(tableName = "wallet_transaction")
data class WalletTransactionInfo(
    @PrimaryKey var transactionHash: String//交易Hash
    ,var phone: String = ""      //手机号
    ,val type: Int = 0           //来源
    ,val from: String = ""       //发送钱包地址
    ,val to: String = ""         //目标钱包地址
    ,val ifiAmount: String = ""  //金额
):Parcelable
