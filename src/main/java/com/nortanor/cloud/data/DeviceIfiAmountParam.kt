/*
 * Groups an address with start and end time strings, all private.
 */
package com.nortanor.cloud.data

data class DeviceIfiAmountParam(
    private val address: String,
    private val startTime: String,
    private val endTime: String
)
