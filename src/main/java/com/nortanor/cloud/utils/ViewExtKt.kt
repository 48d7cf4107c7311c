/*
 * Click-throttling and visibility helpers for views. Every throttled listener shares the top-level
 * lastClickTime, so a click on one view blocks all of them for the interval.
 */
@file:JvmName("ViewExtKt")

package com.nortanor.cloud.utils

import android.view.View

var lastClickTime: Long = 0

fun View.setOnClickNoRepeatListener(interval: Long=500L, action: (View) -> Unit){
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // A dropped click does not reset lastClickTime, and the zero check lets the very first
        // click through.
        if (lastClickTime != 0L && (currentTime - lastClickTime) < interval){
            return@setOnClickListener
        }
        lastClickTime = currentTime
        action(it)
    }
}

fun setOnclickNoRepeat(views: Array<View?>, interval: Long=500L, onClick: (View?) -> Unit){

    for (view in views){

        view?.setOnClickNoRepeatListener(interval = interval){
            onClick(it)
        }
    }
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
