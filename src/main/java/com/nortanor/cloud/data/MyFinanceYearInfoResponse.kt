/*
 * Holds a user's yearly sales, rank, rate and reward, with empty defaults.
 */
package com.nortanor.cloud.data

data class MyFinanceYearInfoResponse(
    var userSales: String = "",
    var rank: Int = 0,
    var sumSales:String = "",
    var rate:String = "",
    var reward:String = ""
)
