/*
 * Base response with an optional status and message, where only status 200 counts as success and
 * only 400 as failure.
 */
package com.nortanor.nextcloud.data

open class BaseNcResponse(
    open var status : Int? = null,
    open var message : String? = null){

    val isSuccess : Boolean
        get() = status !=null && status == 200

    /**
     * The JVM name avoids a clash with the property getter, which is also isSuccess().
     */
    @JvmName("isSuccessCall") fun isSuccess() = isSuccess

    val isFail : Boolean
        get() = status !=null && status == 400

    override fun toString(): String {
        return "BaseNcResponse(status=$status, message=$message)"
    }
}
