/*
 * Draws a filled circle as four 90-degree sectors around a centre disc, sized to the smaller
 * padded side and centred. A GestureDetector maps touches to parts with getTouchState. On down it
 * stores the part in touchState for the highlight and tells the listener, and a confirmed single
 * tap reports the part under the tap point. onTouchEvent clears touchState on up or cancel. The
 * direction constants double as sector indices when drawing.
 */
package com.nortanor.cloud.widget.controlview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

/**
 * A round direction pad: a ring split into four parts (up, right, down, left) around a centre
 * button. Touches are reported through MenuGestureListener with the part touched, and the
 * pressed part is drawn highlighted.
 */
class DLRoundMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val STATE_NONE = -2
        const val STATE_CENTER = -1
        const val STATE_UP = 0
        const val STATE_RIGHT = 1
        const val STATE_DOWN = 2
        const val STATE_LEFT = 3
    }

    private var menuGestureListener: MenuGestureListener? = null
    /**
     * The part currently pressed; it is reset to STATE_NONE on up or cancel.
     */
    private var touchState = STATE_NONE

    private val density = resources.displayMetrics.density
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#F2F3F5") }
    private val pressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#DCDFE6") }
    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E4E7ED")
        strokeWidth = density
        style = Paint.Style.STROKE
    }
    private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#606266")
        style = Paint.Style.FILL
    }
    private val arrowPath = Path()

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            touchState = getTouchState(e.x, e.y)
            invalidate()
            if (touchState != STATE_NONE) {
                menuGestureListener?.onDown(e, touchState)
            }
            // Outside the ring this returns false, so the result for that down event falls back to
            // View.onTouchEvent.
            return touchState != STATE_NONE
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // The part is recomputed from the tap point because touchState has already been reset
            // by the up event when a tap is confirmed.
            val state = getTouchState(e.x, e.y)
            return if (state != STATE_NONE) menuGestureListener?.onSingleTapConfirmed(e, state) ?: false else false
        }
    })

    fun setMenuGestureListener(listener: MenuGestureListener?) {
        menuGestureListener = listener
    }

    private val outerRadius: Float get() = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) / 2f
    private val centerRadius: Float get() = outerRadius / 3f
    private val cx: Float get() = paddingLeft + (width - paddingLeft - paddingRight) / 2f
    private val cy: Float get() = paddingTop + (height - paddingTop - paddingBottom) / 2f

    /**
     * The part under (x, y): the centre button, one of the four directions, or STATE_NONE outside
     * the ring.
     */
    private fun getTouchState(x: Float, y: Float): Int {
        val dx = x - cx
        val dy = y - cy
        val distance = hypot(dx, dy)
        if (distance > outerRadius) {
            return STATE_NONE
        }
        if (distance <= centerRadius) {
            return STATE_CENTER
        }
        // Angle clockwise from up, 0 to 360.
        var angle = Math.toDegrees(atan2(dx.toDouble(), -dy.toDouble()))
        // Screen y grows downwards, so atan2(dx, -dy) measures from up. A touch right of centre
        // gives 90 (STATE_RIGHT), one above gives 0 (STATE_UP), and one to the left gives -90,
        // turned into 270 (STATE_LEFT).
        if (angle < 0) angle += 360.0
        return when {
            angle >= 315 || angle < 45 -> STATE_UP
            angle < 135 -> STATE_RIGHT
            angle < 225 -> STATE_DOWN
            else -> STATE_LEFT
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = gestureDetector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            // A press that started outside the ring is not counted as a click.
            if (event.actionMasked == MotionEvent.ACTION_UP && touchState != STATE_NONE) {
                performClick()
            }
            touchState = STATE_NONE
            invalidate()
        }
        return handled || super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val r = outerRadius
        if (r <= 0f) return
        canvas.drawCircle(cx, cy, r, ringPaint)
        if (touchState in STATE_UP..STATE_LEFT) {
            // Arcs start at 3 o'clock; up covers 225..315.
            val start = touchState * 90f - 135f
            // For STATE_RIGHT, start is -45, so the slice spans -45 to 45 around 3 o'clock;
            // STATE_DOWN spans 45 to 135. useCenter draws a pie slice whose inner part the centre
            // disc then covers.
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, start, 90f, true, pressPaint)
        }
        // Dividers between the four directions.
        for (i in 0 until 4) {
            // Canvas angles run clockwise from 3 o'clock, so 45, 135, 225 and 315 match the sector
            // bounds in getTouchState.
            val a = Math.toRadians(45.0 + i * 90.0)
            val sx = cx + (centerRadius * Math.cos(a)).toFloat()
            val sy = cy + (centerRadius * Math.sin(a)).toFloat()
            val ex = cx + (r * Math.cos(a)).toFloat()
            val ey = cy + (r * Math.sin(a)).toFloat()
            canvas.drawLine(sx, sy, ex, ey, linePaint)
        }
        canvas.drawCircle(cx, cy, centerRadius, if (touchState == STATE_CENTER) pressPaint else centerPaint)
        canvas.drawCircle(cx, cy, centerRadius, linePaint)
        // A small triangle in each direction, pointing outwards.
        val arrowDistance = (r + centerRadius) / 2f
        // With r 90 the centre radius is 30, so the arrows sit 60 from the centre, midway across
        // the ring.
        val arrowSize = r / 10f
        for (i in 0 until 4) {
            canvas.save()
            // Each arrow is built pointing up and turned a quarter per step, following the
            // clockwise STATE_UP to STATE_LEFT order.
            canvas.rotate(i * 90f, cx, cy)
            arrowPath.reset()
            arrowPath.moveTo(cx, cy - arrowDistance - arrowSize / 2)
            arrowPath.lineTo(cx - arrowSize, cy - arrowDistance + arrowSize / 2)
            arrowPath.lineTo(cx + arrowSize, cy - arrowDistance + arrowSize / 2)
            arrowPath.close()
            canvas.drawPath(arrowPath, arrowPaint)
            canvas.restore()
        }
    }
}
