// Stand-in for czxing BarCodeUtil: dp to px.
package me.devilsen.czxing.util;

import android.content.Context;

public final class BarCodeUtil {
    private BarCodeUtil() {
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
