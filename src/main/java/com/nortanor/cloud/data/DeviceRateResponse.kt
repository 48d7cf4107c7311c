/*
 * Mutable on-rate and date range; every field defaults, allowing no-argument construction.
 */
package com.nortanor.cloud.data

data class DeviceRateResponse(

    var onRate:String = "",
    var startDate:String = "",
    var endDate:String = ""
)
