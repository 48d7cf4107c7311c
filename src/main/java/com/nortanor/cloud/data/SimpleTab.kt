package com.nortanor.cloud.data

import android.content.Intent
import androidx.fragment.app.Fragment

sealed class SimpleTab constructor(val position: Int, val tabTitle: String) {

    abstract fun getFragment(): Fragment

    /**
     * The intent may be null, and a fragment must still be returned.
     */
    abstract fun getFragment(intent: Intent?): Fragment

    abstract fun getFragmentTabId(): Int
}
