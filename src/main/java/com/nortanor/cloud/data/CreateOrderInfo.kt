/*
 * Models the JSON in an order string's biz_content and gets the order number from that string. For
 * payType 2, getOrderNumByInfo returns the input unchanged. Otherwise it parses biz_content
 * through getCreateOrderInfo, and when that returns null it falls back to the regex in
 * getOrderNumStr.
 */
package com.nortanor.cloud.data

import com.squareup.moshi.adapter
import com.nortanor.cloud.data.converters.buildMoshi
import java.net.URLDecoder

data class CreateOrderInfo(
    var time_expire: String = "",
    var out_trade_no: String = "",
    var total_amount: String = "",
    var subject: String = "",
    var product_code: String = ""
) {
    companion object {
        /**
         * 获取订单号
         */
        fun getOrderNumByInfo(orderInfo: String, payType: Int): String {
            return if (payType == 2) {
                orderInfo
            } else {
                // The fallback runs only when parsing returns null; a parsed but empty
                // out_trade_no is returned as "".
                getCreateOrderInfo(orderInfo)?.out_trade_no ?: getOrderNumStr(orderInfo)
            }
        }

        fun getCreateOrderInfo(orderInfo: String): CreateOrderInfo? {
            val info = URLDecoder.decode(orderInfo)
            kotlin.runCatching {
                // The greedy group runs from after biz_content= to the last "}" followed by "&".
                // The return inside the inline runCatching exits the function, and any parse
                // failure falls through to null.
                val match = "biz_content=(.*\"})\\&".toRegex().find(info)
                val groups = match?.groups
                if (groups?.size == 2) {
                    val bizStr = groups[1]?.value
                    return buildMoshi().adapter<CreateOrderInfo>()
                        .fromJson(bizStr!!)
                }
            }
            return null
        }

        fun getOrderNumStr(orderInfo: String): String {
            kotlin.runCatching {
                val info = URLDecoder.decode(orderInfo)

                // Only an all-digit out_trade_no matches; anything else gives "".
                val match =
                    "\"out_trade_no\":\"(\\d+)\"".toRegex().find(info)
                val groups = match?.groups
                if (groups?.size == 2) {
                    return groups[1]?.value ?: ""
                }
            }
            return ""
        }
    }
}
