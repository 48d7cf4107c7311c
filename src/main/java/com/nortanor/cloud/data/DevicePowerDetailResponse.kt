/*
 * Mutable power record over a time span; all fields have defaults.
 */
package com.nortanor.cloud.data

data class DevicePowerDetailResponse(
    var power :Int =0,
    var startTime:String ="",
    var endTime:String =""
) {
    companion object{
        /**
         * The default power of 0 equals this value.
         */
        const val TYPE_POWER_OFF =0
        const val TYPE_POWER_ON =1
    }
}
