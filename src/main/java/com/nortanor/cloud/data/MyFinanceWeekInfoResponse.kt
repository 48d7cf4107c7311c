/*
 * One weekly reward entry tied to an order. Every field has a default, so it can be built without
 * arguments.
 */
package com.nortanor.cloud.data

data class MyFinanceWeekInfoResponse(
        var id:Long = 0,
        var productName:String = "",
        var amount:String = "",
        var rate:String = "",
        var reward:String = "",
        var orderNo:String = "",
        var orderUserId:String = "",
)
