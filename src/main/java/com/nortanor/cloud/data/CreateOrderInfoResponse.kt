/*
 * Holds an order-creation result; pay is untyped and nullable, and the other fields default to
 * empty strings.
 */
package com.nortanor.cloud.data

data class CreateOrderInfoResponse(
    var orderNo: String = "",
    var createTime: String = "",
    var amount: String = "",
    var pay: Any? = null
)
