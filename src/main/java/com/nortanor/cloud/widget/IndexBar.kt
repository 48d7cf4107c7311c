package com.nortanor.cloud.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The side letter index of the contact lists: the indexlib IndexBar under the app's own name.
 */
class IndexBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : com.mcxtzhang.indexlib.IndexBar.widget.IndexBar(context, attrs, defStyleAttr)
