/*
 * Extends the AppCompat edit text so that focus changes and removal from the window are reported
 * to the shared ActivityMonitor singleton. Each constructor installs the same focus listener,
 * which logs the new focus state and calls update(false) whether focus was gained or lost.
 * Detaching calls update(true) after the framework's own detach handling.
 */
package com.nortanor.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.LogUtils;
import com.nortanor.cloud.utils.ActivityMonitor;

public class GlobalEditText extends AppCompatEditText {
    private static final String TAG = "MyEditText";
    /**
     * Holds the listener the constructor installs; a view keeps one focus listener, so a later
     * setOnFocusChangeListener call replaces it and the update(false) calls stop.
     */
    View.OnFocusChangeListener listener;

    public GlobalEditText(Context context) {
        super(context);
        setOnFocusChangeListener(listener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.w(TAG, "EditText是否被编辑==" + hasFocus);
                ActivityMonitor.get().update(false);
            }
        });

    }

    public GlobalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnFocusChangeListener(listener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.w(TAG, "EditText是否被编辑==" + hasFocus);
                ActivityMonitor.get().update(false);
            }
        });
    }

    public GlobalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnFocusChangeListener(listener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.w(TAG, "EditText是否被编辑==" + hasFocus);
                ActivityMonitor.get().update(false);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.w(TAG, "EditText被销毁==");
        // Runs on every detach, including ones followed by a reattach, so update(true) may be
        // reported more than once per view.
        ActivityMonitor.get().update(true);
    }
}
