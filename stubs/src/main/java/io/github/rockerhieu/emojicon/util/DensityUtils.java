// Stand-in for the emojicon fork's DensityUtils: dp to px.
package io.github.rockerhieu.emojicon.util;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
