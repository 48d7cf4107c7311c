/*
 * Declares the suspend calls the app makes against the cloud backend, each returning its decoded
 * payload wrapped in Result. Callers pass typed arguments here, while TzyCloudService takes most
 * inputs for write and filtered calls as string field maps.
 */
package com.nortanor.cloud.data.remote

import com.nortanor.cloud.data.BankCardInfoResponse
import com.nortanor.cloud.data.BankInfoResponse
import com.nortanor.cloud.data.CreateOrderInfoResponse
import com.nortanor.cloud.data.DevicePowerDetailResponse
import com.nortanor.cloud.data.DeviceRateResponse
import com.nortanor.cloud.data.MyAddressInfoResponse
import com.nortanor.cloud.data.MyFinanceInfoResponse
import com.nortanor.cloud.data.MyFinanceMonthInfoResponse
import com.nortanor.cloud.data.MyFinanceWeekInfoResponse
import com.nortanor.cloud.data.MyFinanceYearInfoResponse
import com.nortanor.cloud.data.MyTeamInfoResponse
import com.nortanor.cloud.data.OrderInfoResponse
import com.nortanor.cloud.data.UserCenterResponse
import com.nortanor.cloud.data.UserCouponResponse
import com.nortanor.cloud.data.VipProductResponse

interface TzyCloudRemoteSource {
    suspend fun getUserCenter(): Result<UserCenterResponse>

    suspend fun getPowerDetail(): Result<List<DevicePowerDetailResponse>>

    suspend fun getOnRateList(): Result<List<DeviceRateResponse>>

    suspend fun getOrderInfoList(): Result<List<OrderInfoResponse>>

    /**
     * The matching confirmOrder in TzyCloudService accepts only a Map<String, String>, unlike the
     * Long id taken here.
     */
    suspend fun confirmOrder(id: Long): Result<Boolean>

    suspend fun getUserCouponList(): Result<List<UserCouponResponse>>

    /**
     * couponId defaults to null, so an order can be created without a coupon. Because the default
     * sits before payType, a caller that omits couponId must pass payType by name, as in
     * createOrderInfo(1, payType = 2).
     */
    suspend fun createOrderInfo(productId: Int, couponId: Int? = null, payType: Int): Result<CreateOrderInfoResponse>

    suspend fun getProductList(channel: Int): Result<List<VipProductResponse>>

    suspend fun getFinanceInfo(): Result<List<MyFinanceInfoResponse>>

    /**
     * The week, month and year finance calls each take a Long id, while their service counterparts
     * are form-encoded POSTs.
     */
    suspend fun getWeekFinanceInfo(id: Long): Result<List<MyFinanceWeekInfoResponse>>

    suspend fun getMonthFinanceInfo(id: Long): Result<List<MyFinanceMonthInfoResponse>>

    suspend fun getYearFinanceInfo(id: Long): Result<List<MyFinanceYearInfoResponse>>

    suspend fun getMyAddress(): Result<MyAddressInfoResponse>

    /**
     * Takes six separate address strings, while the service's updateMyAddress receives a single
     * string field map.
     */
    suspend fun updateMyAddress(
        name: String,
        mobile: String,
        province: String,
        city: String,
        area: String,
        content: String
    ): Result<Boolean>

    suspend fun getMyTeam(type: Int): Result<List<MyTeamInfoResponse>>

    suspend fun checkRecommender(id: Long): Result<Boolean>

    suspend fun getBankList(): Result<List<BankInfoResponse>>

    suspend fun getBankCardInfo(): Result<BankCardInfoResponse>

    suspend fun updateBankCardInfo(
        bankName: String,
        bankCard: String,
        bankHolder: String,
        bankBranch: String
    ): Result<Boolean>

    /**
     * TzyCloudService exposes device binding under the name bindingDevice.
     */
    suspend fun bindDevice(deviceSn: String): Result<Boolean>

    suspend fun unbindDevice(): Result<Boolean>
}
