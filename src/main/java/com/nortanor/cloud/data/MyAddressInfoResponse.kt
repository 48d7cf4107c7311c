/*
 * Holds one address record's contact, region and numeric id fields; each defaults to empty or
 * zero.
 */
package com.nortanor.cloud.data

data class MyAddressInfoResponse(
    var name: String = "",
    var mobile: String = "",
    var province: String = "",
    var city: String = "",
    var area: String = "",
    var content: String = "",
    var createTime: String = "",
    var id:Int = 0,
    var state:Int = 0,
    var userId:Int = 0

)
