/*
 * Serves as the remote data source by forwarding each call to the injected TzyCloudService and
 * returning its Result unchanged. When a request carries input, the code builds a parameter
 * object, serializes it to JSON with GsonUtils, and turns that JSON into a map with jsonToMap
 * before handing it to the service. Requests without input call the service directly. Most methods
 * log the parameter or the Result at debug level under TAG. The only state is the service
 * reference, so calls can be made in any order.
 */
package com.nortanor.cloud.data.remote

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BankCardInfoParam
import com.nortanor.cloud.data.BankCardInfoResponse
import com.nortanor.cloud.data.BankInfoResponse
import com.nortanor.cloud.data.BindDeviceParam
import com.nortanor.cloud.data.ConfirmOrderParam
import com.nortanor.cloud.data.CreateOrderInfoResponse
import com.nortanor.cloud.data.CreateVipOrderParam
import com.nortanor.cloud.data.DevicePowerDetailResponse
import com.nortanor.cloud.data.DeviceRateResponse
import com.nortanor.cloud.data.FinanceParam
import com.nortanor.cloud.data.MyAddressInfoResponse
import com.nortanor.cloud.data.MyAddressParam
import com.nortanor.cloud.data.MyFinanceInfoResponse
import com.nortanor.cloud.data.MyFinanceMonthInfoResponse
import com.nortanor.cloud.data.MyFinanceWeekInfoResponse
import com.nortanor.cloud.data.MyFinanceYearInfoResponse
import com.nortanor.cloud.data.MyTeamInfoResponse
import com.nortanor.cloud.data.MyTeamParam
import com.nortanor.cloud.data.OrderInfoResponse
import com.nortanor.cloud.data.RecommenderParam
import com.nortanor.cloud.data.jsonToMap
import com.nortanor.cloud.data.UserCenterResponse
import com.nortanor.cloud.data.UserCouponResponse
import com.nortanor.cloud.data.VipProductResponse

import javax.inject.Inject

/**
 * The service is supplied by constructor injection. Every override delegates to it, so success and
 * failure both come from the service's Result.
 */
class TzyCloudRemote @Inject constructor(private val cloudService: TzyCloudService) : TzyCloudRemoteSource {
    companion object {
        /**
         * Resolves to the simple class name and tags every debug log written by this class.
         */
        val TAG: String = TzyCloudRemote::class.java.simpleName
    }

    override suspend fun getUserCenter(): Result<UserCenterResponse> {
        return cloudService.getUserCenter()
    }

    /**
     * The channel value goes to the service as a plain argument, without the JSON-to-map step used
     * for parameter objects.
     */
    override suspend fun getProductList(channel: Int): Result<List<VipProductResponse>> {
        return cloudService.getProductList(channel)
    }

    override suspend fun createOrderInfo(
        productId: Int,
        couponId: Int?,
        payType: Int
    ): Result<CreateOrderInfoResponse> {
        // The phone number is read from CloudApplication.loginPhone, not from the arguments. The
        // order therefore belongs to whatever login phone the application holds at call time.
        // payType is passed by name, while couponId may be null.
        val data = CreateVipOrderParam(CloudApplication.loginPhone, productId, couponId, payType = payType)
        val json = GsonUtils.toJson(data)
        // Serializing to JSON and reading it back as a map keys the request by the serialized
        // field names of the parameter object. The service methods that take input all receive
        // this map.
        val params = json.jsonToMap()
        // This logs the parameter object's string form, not the map, and it is written before the
        // request is sent.
        LogUtils.dTag(TAG, "param:$data")
        return cloudService.createOrderInfo(params)
    }

    override suspend fun getUserCouponList(): Result<List<UserCouponResponse>> {
        return cloudService.getUserCouponList()
    }

    override suspend fun getOrderInfoList(): Result<List<OrderInfoResponse>> {
        // The Result is logged after the call returns, so both success and failure values appear
        // in the log.
        val result = cloudService.getOrderInfoList()
        LogUtils.dTag(TAG, "getOrderInfoList:$result")
        return result
    }

    override suspend fun getBankCardInfo(): Result<BankCardInfoResponse> {
        val result = cloudService.getBankCardInfo()
        LogUtils.dTag(TAG, "getBankCardInfo:$result")
        return result
    }

    override suspend fun getBankList(): Result<List<BankInfoResponse>> {
        val result = cloudService.getBankList()
        LogUtils.dTag(TAG, "getBankList:$result")
        return result

    }

    override suspend fun updateBankCardInfo(
        bankName: String,
        bankCard: String,
        bankHolder: String,
        bankBranch: String
    ): Result<Boolean> {
        // The four values are positional and all are String, so a swapped argument order still
        // compiles but sends values under the wrong keys.
        val param = BankCardInfoParam(bankName, bankCard, bankHolder, bankBranch)
        val json = GsonUtils.toJson(param)
        val params = json.jsonToMap()
        LogUtils.dTag(TAG, "updateBankCardInfo param:$param")
        return cloudService.updateBankCardInfo(params)

    }

    override suspend fun getMyAddress(): Result<MyAddressInfoResponse> {
        val result = cloudService.getMyAddress()
        LogUtils.dTag(TAG, "getMyAddress:$result")
        return result
    }

    override suspend fun updateMyAddress(
        name: String,
        mobile: String,
        province: String,
        city: String,
        area: String,
        content: String
    ): Result<Boolean> {
        // All six values are positional Strings. Their order must match the MyAddressParam
        // constructor, or fields will be sent under the wrong keys.
        val param = MyAddressParam(name, mobile, province, city, area, content)
        val json = GsonUtils.toJson(param)
        val params = json.jsonToMap()
        LogUtils.dTag(TAG, "updateMyAddress param:$param")
        return cloudService.updateMyAddress(params)
    }

    override suspend fun getMyTeam(type: Int): Result<List<MyTeamInfoResponse>> {
        val param = MyTeamParam(type)
        val json = GsonUtils.toJson(param)
        val params = json.jsonToMap()
        // The service is called before logging, so a single log line records both the parameter
        // and its Result.
        val result = cloudService.getMyTeam(params)
        LogUtils.dTag(TAG, "getMyTeam param:$param result:$result")
        return result
    }

    override suspend fun getFinanceInfo(): Result<List<MyFinanceInfoResponse>> {
        val result = cloudService.getFinanceInfo()
        LogUtils.dTag(TAG, "getFinanceInfo result:$result")
        return result
    }

    override suspend fun getWeekFinanceInfo(id: Long): Result<List<MyFinanceWeekInfoResponse>> {
        // The week, month and year queries build the same FinanceParam from the id. Only the
        // service method they call differs.
        val param = FinanceParam(id)
        val json = GsonUtils.toJson(param)
        val params = json.jsonToMap()
        val result = cloudService.getWeekFinanceInfo(params)
        LogUtils.dTag(TAG, "getWeekFinanceInfo result:$result")
        return result
    }

    override suspend fun getMonthFinanceInfo(id: Long): Result<List<MyFinanceMonthInfoResponse>> {
        val param = FinanceParam(id)
        val json = GsonUtils.toJson(param)
        val params = json.jsonToMap()
        val result = cloudService.getMonthFinanceInfo(params)
        LogUtils.dTag(TAG, "getMonthFinanceInfo result:$result")
        return result
    }

    override suspend fun getYearFinanceInfo(id: Long): Result<List<MyFinanceYearInfoResponse>> {
        val param = FinanceParam(id)
        val json = GsonUtils.toJson(param)
        val params = json.jsonToMap()
        val result = cloudService.getYearFinanceInfo(params)
        LogUtils.dTag(TAG, "getYearFinanceInfo result:$result")
        return result
    }


    override suspend fun bindDevice(deviceSn: String): Result<Boolean> {
        val param = BindDeviceParam(deviceSn)
        val json = GsonUtils.toJson(param)
        val params = json.jsonToMap()
        // The service method is named bindingDevice. Its Boolean Result is passed back without any
        // further check.
        val result = cloudService.bindingDevice(params)
        LogUtils.dTag(TAG, "bindDevice param:$param result:$result")
        return result
    }

    /**
     * Delegating to bindDevice means the unbind request goes through the same parameter mapping
     * and is logged under the bindDevice label.
     */
    override suspend fun unbindDevice(): Result<Boolean> {
        // Unbinding is a bind request with an empty serial number
        return bindDevice("")
    }

    override suspend fun getOnRateList(): Result<List<DeviceRateResponse>> {
        val result = cloudService.getOnRateList()
        LogUtils.dTag(TAG, "getOnRateList result:$result")
        return result
    }

    override suspend fun getPowerDetail(): Result<List<DevicePowerDetailResponse>> {
        val result = cloudService.getPowerDetail()
        LogUtils.dTag(TAG, "getPowerDetail result:$result")
        return result
    }

    override suspend fun confirmOrder(id: Long): Result<Boolean> {
        // The order id is wrapped in ConfirmOrderParam and sent as a map. The service's Boolean
        // Result is returned unchanged.
        val param = ConfirmOrderParam(id)
        val json = GsonUtils.toJson(param)
        val params = json.jsonToMap()
        val result = cloudService.confirmOrder(params)
        LogUtils.dTag(TAG, "confirmOrder result:$result")
        return result
    }

    override suspend fun checkRecommender(id: Long): Result<Boolean> {
        // The recommender id goes through the same parameter-object-to-map path as the other
        // calls. Only the Result is logged, not the id.
        val param = RecommenderParam(id)
        val json = GsonUtils.toJson(param)
        val params = json.jsonToMap()
        val result = cloudService.checkRecommender(params)
        LogUtils.dTag(TAG, "checkRecommender result:${result}")
        return result
    }


}
