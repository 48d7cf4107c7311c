/*
 * Holds one month's finance summary, with all seven values kept as strings that default to empty.
 */
package com.nortanor.cloud.data

data class MyFinanceMonthInfoResponse(
    var userLevelName:String = "",
    var agentLevelName:String = "",
    var rate:String = "",
    var orderSales:String = "",
    var userSales:String = "",
    var agentSales:String = "",
    var reward:String = ""
)
