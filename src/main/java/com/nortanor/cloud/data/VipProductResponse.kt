/*
 * Data holder for a membership product with its storage, type and prices, the prices held as
 * strings.
 */
package com.nortanor.cloud.data

/**
 * 描述：会员商品响应
 */
data class VipProductResponse(
    var id: Int = 0,
    var name: String = "",
    var remarks: String = "",
    var storage: Int = 0,
    var type: Int = 0,
    var originalPrice: String = "",
    var price: String = ""
) {
    /**
     * CHANNEL_TYPE_APP and TYPE_DEVICE both equal 1, so a bare 1 cannot tell which was meant.
     */
    companion object {
        /**
         * 渠道APP支付
         */
        const val CHANNEL_TYPE_APP = 1

        /**
         * 设备类型
         */
        const val TYPE_DEVICE = 1

        /**
         * 云盘会员
         */
        const val TYPE_DISK = 2
    }
}
