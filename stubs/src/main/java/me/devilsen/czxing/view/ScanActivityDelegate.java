// Stand-in for czxing ScanActivityDelegate: holds the callback a scan result is handed to.
package me.devilsen.czxing.view;

import android.app.Activity;

import me.devilsen.czxing.code.BarcodeFormat;

public class ScanActivityDelegate {
    private static final ScanActivityDelegate INSTANCE = new ScanActivityDelegate();

    private OnScanDelegate onScanDelegate;

    public static ScanActivityDelegate getInstance() {
        return INSTANCE;
    }

    public void setScanResultDelegate(OnScanDelegate delegate) {
        this.onScanDelegate = delegate;
    }

    public OnScanDelegate getScanResultDelegate() {
        return onScanDelegate;
    }

    public interface OnScanDelegate {
        void onScanResult(Activity activity, String result, BarcodeFormat format);
    }
}
