package com.nortanor.cloud.data.web3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 交易信息
 */
@Parcelize
data class WalletTransactionInfo(
    var transactionHash: String//交易Hash
    ,var phone: String = ""      //手机号
    ,val type: Int = 0           //来源
    ,val from: String = ""       //发送钱包地址
    ,val to: String = ""         //目标钱包地址
    ,val ifiAmount: String = ""  //金额
):Parcelable
