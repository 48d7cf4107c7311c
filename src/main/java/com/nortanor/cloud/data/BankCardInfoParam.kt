package com.nortanor.cloud.data

/**
 * Same fields as BankCardInfoResponse but without defaults, so all four must be supplied.
 */
data class BankCardInfoParam(
    var bankName: String,//开户行
    var bankCard: String,//银行卡号
    var bankHolder: String,//持卡人
    var bankBranch: String//支行
)
