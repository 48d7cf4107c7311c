/*
 * Groups a device number with start and end time strings.
 */
package com.nortanor.cloud.data

data class DeviceCashParam(
    private val deviceNo: String,
    private val startTime: String,
    private val endTime: String

)
