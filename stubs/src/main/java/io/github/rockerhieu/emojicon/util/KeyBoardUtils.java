// Stand-in for the emojicon fork's KeyBoardUtils: opening the soft keyboard, and whether a touch lies above the focused input (so the input panels should close).
package io.github.rockerhieu.emojicon.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyBoardUtils {
    private KeyBoardUtils() {
    }

    public static void openKeybord(EditText editText, Context context) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static boolean isShouldHideInputTop(View v, MotionEvent event) {
        if (v instanceof EditText && event != null) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            return event.getRawY() < location[1];
        }
        return false;
    }
}
