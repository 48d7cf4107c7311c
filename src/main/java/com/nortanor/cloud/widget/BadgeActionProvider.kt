/*
 * Supplies a toolbar menu item whose view is an icon with a badge text. onCreateActionView
 * inflates the views and caches them, and the setters update them afterwards. A click anywhere on
 * the container is passed to the registered listener together with the stored what value.
 */
package com.nortanor.cloud.widget

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ActionProvider

import com.nortanor.cloud.R

/**
 * toolbar上有角标的menu
 */
class BadgeActionProvider(context: Context) : ActionProvider(context), View.OnClickListener {
    private lateinit var mContainer: View
    private var mTvBadge: TextView? = null
    private var mIvIcon: ImageView? = null
    private var clickWhat: Int = 0
    private var onClickListener: OnClickListener? = null

    override fun onCreateActionView(): View {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        mContainer = inflater.inflate(R.layout.menu_toolbar_badge, null, false)
        mIvIcon = mContainer.findViewById<ImageView>(R.id.mtb_icon_iv)
        mTvBadge = mContainer.findViewById<TextView>(R.id.mtb_badge_tv)
        mContainer.setOnClickListener(this)
        return mContainer
    }


    override fun onClick(v: View?) {
        onClickListener?.onClick(clickWhat)
    }


    /**
     * The icon, badge and text setters use safe calls, so before onCreateActionView has run they
     * do nothing and their values are not kept for later.
     */
    fun setIcon(icon: Int) {
        mIvIcon?.setImageResource(icon)
    }

    /**
     * Hides the badge for zero or negative counts and shrinks the text for counts above 99; for
     * example, 150 is drawn at 7sp and 42 at 10sp.
     */
    fun setBadge(num: Int) {
        mTvBadge?.apply {
            text = num.toString()
            visibility = if (num > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

            if (num > 99) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 7f)
            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            }
        }
    }

    fun setTextInt(textRes: Int) {
        mTvBadge?.setText(textRes)
    }

    fun setText(text: String) {
        mTvBadge?.setText(text)
    }

    /**
     * Unlike the other setters, this one touches the lateinit container directly, so it must be
     * called after onCreateActionView.
     */
    fun setToolTipText(text: String) {
        mContainer.tooltipText = text
    }

    /**
     * @param what 点击时回传给监听器的标识
     * */
    fun setOnClickListener(what: Int = 0, onClickListener: OnClickListener) {
        this.clickWhat = what
        this.onClickListener = onClickListener
    }

    interface OnClickListener {
        fun onClick(what: Int)
    }
}
