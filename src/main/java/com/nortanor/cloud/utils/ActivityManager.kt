package com.nortanor.cloud.utils

import android.app.Activity
import java.util.Stack

/**
 * The app's own stack of live activities: BaseActivity pushes itself in onCreate and pops itself
 * in onDestroy, so the last element is the activity on top.
 */
class ActivityManager private constructor() {

    private val activityStack = Stack<Activity>()

    companion object {
        private val singleton by lazy { ActivityManager() }

        @JvmStatic
        fun getInstance(): ActivityManager = singleton
    }

    fun pushActivity(activity: Activity) {
        activityStack.remove(activity)
        activityStack.add(activity)
    }

    fun popActivity(activity: Activity?) {
        activityStack.remove(activity)
    }

    fun currentActivity(): Activity? {
        return if (activityStack.isEmpty()) null else activityStack.lastElement()
    }

    fun isTopActivity(cls: Class<*>): Boolean {
        return currentActivity()?.javaClass == cls
    }

    /**
     * Finishes the activities above the newest one of class cls, leaving that one on top. When no
     * activity of that class is on the stack, nothing is finished.
     */
    fun popAllActivityUntillOne(cls: Class<*>) {
        if (activityStack.none { it.javaClass == cls }) {
            return
        }
        while (activityStack.isNotEmpty()) {
            val activity = activityStack.lastElement()
            if (activity.javaClass == cls) {
                break
            }
            activityStack.remove(activity)
            activity.finish()
        }
    }
}
