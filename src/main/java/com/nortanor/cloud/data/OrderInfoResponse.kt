/*
 * Holds one order record with every field defaulted, so it can be built without arguments; prices
 * stay as strings.
 */
package com.nortanor.cloud.data

data class OrderInfoResponse(
    var id: Long = 0,
    var orderNo: String = "",
    var productName: String = "",
    var originalPrice: String = "",
    var amount: String = "",
    var state: Int = 0,
    var createTime: String = "",
    var productType: Int = 0,
) {
    /**
     * Only state codes 1, 3 and 6 get constants here.
     */
    companion object {
        //已支付
        const val STATE_DEAL_PAYED = 1

        //已发货
        const val STATE_DEAL_SEND = 3

        //已完成
        const val STATE_DEAL_COMPLETED = 6
    }
}
