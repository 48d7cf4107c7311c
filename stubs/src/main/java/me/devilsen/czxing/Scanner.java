// Stand-in for czxing Scanner: entry point of the scan screen options.
package me.devilsen.czxing;

import android.content.Context;

public final class Scanner {
    private Scanner() {
    }

    public static ScannerManager with(Context context) {
        return new ScannerManager(context);
    }
}
