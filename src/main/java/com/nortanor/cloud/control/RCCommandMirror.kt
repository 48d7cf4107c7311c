/*
 * Envelope for a MirrorControlData payload, defaulting to the Android OS code and the mirror
 * message type.
 */
package com.nortanor.cloud.control

data class RCCommandMirror(
    var value: MirrorControlData? = null,
    val os: Int = RCCommandWrapper.OS_ANDROID,
    var mirrorType: Int = RCCommandWrapper.TYPE_MIRROR
) {

}
