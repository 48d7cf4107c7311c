/*
 * Holds an image string and a name, both empty by default.
 */
package com.nortanor.cloud.data

data class BankInfoResponse(
    var image: String = "",
    var name: String = "",
)
