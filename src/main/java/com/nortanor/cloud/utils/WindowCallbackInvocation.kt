/*
 * InvocationHandler for a dynamic proxy of a window callback. Every method call is forwarded to
 * the wrapped callback, and a dispatchTouchEvent carrying ACTION_UP first calls
 * ActivityMonitor.get().update().
 */
package com.nortanor.cloud.utils

import android.view.MotionEvent
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class WindowCallbackInvocation(val callback: Any) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
        if ("dispatchTouchEvent" == method?.name) {
            val ev = args?.get(0) as MotionEvent
            if (MotionEvent.ACTION_UP == ev.action) {
                ActivityMonitor.get().update()
            }
        }
        return method?.invoke(callback, *(args ?: emptyArray<Any>()))
    }
}
