/*
 * Request body for creating a VIP order; couponId and num may be left null.
 */
package com.nortanor.cloud.data

data class CreateVipOrderParam(
    val account: String,
    val productId: Int,
    val couponId: Int? = null,
    val num: Int? = null,
    val payType: Int
) {
    /**
     * Codes expected in payType.
     */
    companion object{
        const val TYPE_PAY_BY_ZFB = 1
        const val TYPE_PAY_BY_WX = 2
    }
}
