/*
 * Base for a closed set of tabs, each giving its position, title, fragment (optionally built from
 * an Intent) and tab id.
 */
package com.nortanor.cloud.data

import android.content.Intent
import androidx.fragment.app.Fragment

sealed class SimpleTab constructor(val position: Int, val tabTitle: String) {

    abstract fun getFragment(): Fragment

    abstract fun getFragment(intent: Intent): Fragment

    abstract fun getFragmentTabId(): Int
}
