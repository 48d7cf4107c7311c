/*
 * Carries the required contact and region fields of an address, without ids.
 */
package com.nortanor.cloud.data

data class MyAddressParam(
    var name: String,
    var mobile: String,
    var province: String,
    var city: String,
    var area: String,
    var content: String
)
