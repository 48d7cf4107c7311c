// Stand-in for Toaster's com.hjq.toast.ToastUtils: shows texts with android.widget.Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Context context;
    private static Toast current;
    private static Integer gravity;
    private static int xOffset;
    private static int yOffset;

    private ToastUtils() {
    }

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static boolean isInit() {
        return context != null;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    public static void show(CharSequence text) {
        post(text, Toast.LENGTH_SHORT, 0);
    }

    public static void show(int id) {
        show(text(id));
    }

    public static void show(Object object) {
        show(object == null ? "null" : object.toString());
    }

    public static void showShort(CharSequence text) {
        post(text, Toast.LENGTH_SHORT, 0);
    }

    public static void showShort(int id) {
        showShort(text(id));
    }

    public static void showLong(CharSequence text) {
        post(text, Toast.LENGTH_LONG, 0);
    }

    public static void delayedShow(CharSequence text, long delayMillis) {
        post(text, Toast.LENGTH_SHORT, delayMillis);
    }

    public static void delayedShow(int id, long delayMillis) {
        delayedShow(text(id), delayMillis);
    }

    public static void cancel() {
        HANDLER.post(() -> {
            if (current != null) {
                current.cancel();
                current = null;
            }
        });
    }

    private static CharSequence text(int id) {
        checkInit();
        try {
            return context.getResources().getText(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }

    private static void checkInit() {
        if (context == null) {
            throw new IllegalStateException("ToastUtils has not been initialized");
        }
    }

    private static void post(CharSequence text, int duration, long delayMillis) {
        checkInit();
        if (text == null || text.length() == 0) {
            return;
        }
        Runnable show = () -> {
            if (current != null) {
                current.cancel();
            }
            Toast toast = Toast.makeText(context, text, duration);
            if (gravity != null) {
                // Android ignores setGravity on plain text toasts for apps that target recent
                // platform releases, so here the gravity and offsets may not move the toast at
                // all; Toaster shows its toasts through its own views and keeps positioning them.
                toast.setGravity(gravity, xOffset, yOffset);
            }
            toast.show();
            current = toast;
        };
        if (delayMillis > 0) {
            HANDLER.postDelayed(show, delayMillis);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            HANDLER.post(show);
        }
    }
}
