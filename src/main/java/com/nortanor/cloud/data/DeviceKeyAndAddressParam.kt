/*
 * Bundles an address, private key and device number into one value.
 */
package com.nortanor.cloud.data

data class DeviceKeyAndAddressParam(
    private val address: String,
    private val privateKey: String,
    private val deviceNo: String
)
