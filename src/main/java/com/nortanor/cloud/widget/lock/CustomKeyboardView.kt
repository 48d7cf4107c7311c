package com.nortanor.cloud.widget.lock

import android.content.Context
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet

/**
 * The on-screen number pad of the lock and code screens. Key previews are off, so pressing a key
 * shows no popup above it.
 */
@Suppress("DEPRECATION")
class CustomKeyboardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : KeyboardView(context, attrs) {

    init {
        isPreviewEnabled = false
    }
}
