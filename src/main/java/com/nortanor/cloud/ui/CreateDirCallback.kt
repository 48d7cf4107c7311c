/*
 * Forwards the entered text unchanged to the activity's createDir.
 */
package com.nortanor.cloud.ui

class CreateDirCallback(private val activity: CDDemoActivity): (String) -> Unit {
    override fun invoke(text: String) {
        activity.createDir(text)
    }
}
