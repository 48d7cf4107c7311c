package com.nortanor.cloud

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.LogUtils

/**
 * Observes the whole process through ProcessLifecycleOwner and logs when the app moves between
 * foreground and background.
 */
class ApplicationObserver : DefaultLifecycleObserver {
    companion object {
        private const val TAG = "ApplicationObserver"
    }

    override fun onStart(owner: LifecycleOwner) {
        LogUtils.dTag(TAG, "app in foreground")
    }

    override fun onStop(owner: LifecycleOwner) {
        LogUtils.dTag(TAG, "app in background")
    }
}
