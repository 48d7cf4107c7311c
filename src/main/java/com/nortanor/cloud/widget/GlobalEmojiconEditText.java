/*
 * Gives the emoji-capable edit text the same monitor reporting as the plain variant. Every
 * constructor sets a focus listener that logs hasFocus and sends update(false) to the
 * ActivityMonitor singleton on both gaining and losing focus. When the view leaves its window, the
 * super detach runs first and then update(true) is sent.
 */
package com.nortanor.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.nortanor.cloud.utils.ActivityMonitor;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class GlobalEmojiconEditText extends EmojiconEditText {
    private static final String TAG = "MyEditText";
    /**
     * Keeps the constructor's listener; because a view holds a single focus listener, any listener
     * set later by a caller replaces this one and stops the monitor updates.
     */
    View.OnFocusChangeListener listener;

    public GlobalEmojiconEditText(Context context) {
        super(context);
        setOnFocusChangeListener(listener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.w(TAG, "EditText是否被编辑==" + hasFocus);
                ActivityMonitor.get().update(false);
            }
        });

    }

    public GlobalEmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnFocusChangeListener(listener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.w(TAG, "EditText是否被编辑==" + hasFocus);
                ActivityMonitor.get().update(false);
            }
        });
    }

    public GlobalEmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Reached on each detach, not only on final destruction, so a view moved between windows
        // sends update(true) every time.
        ActivityMonitor.get().update(true);
    }
}
