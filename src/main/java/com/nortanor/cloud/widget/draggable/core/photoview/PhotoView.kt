package com.nortanor.cloud.widget.draggable.core.photoview

import android.content.Context
import android.util.AttributeSet

/**
 * The zoomable image of the draggable image preview: PictureSelector's PhotoView (pinch and
 * double-tap zoom, pan) under the preview's own package.
 */
class PhotoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : com.luck.picture.lib.photoview.PhotoView(context, attrs, defStyle)
