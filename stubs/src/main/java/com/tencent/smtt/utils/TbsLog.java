// Stand-in for Tencent X5 TbsLog: log setup of the X5 core (nothing to set up).
package com.tencent.smtt.utils;

import android.content.Context;

public final class TbsLog {
    private TbsLog() {
    }

    public static void initIfNeed(Context context) {
    }
}
