/*
 * Envelope that pairs an RCType with an optional RCCommand payload and tags it with an OS code and
 * a control or mirror type.
 */
package com.nortanor.cloud.control

data class RCCommandWrapper(
    val type: RCType,
    var value: RCCommand? = null,
    val os: Int = OS_ANDROID,
    var mirrorType: Int = TYPE_CONTROL
) {

    companion object  {
        const val OS_ANDROID = 1
        const val TYPE_CONTROL = 0
        const val TYPE_MIRROR = 1

        /**
         * Builds a NO_OP wrapper with no payload and the default tags.
         */
        fun noOp(): RCCommandWrapper {
            return RCCommandWrapper(RCType.NO_OP)
        }
    }
}
