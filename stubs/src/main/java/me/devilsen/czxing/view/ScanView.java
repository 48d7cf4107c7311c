// Stand-in for czxing ScanView: the camera preview with the scan frame (no camera here: an empty frame).
package me.devilsen.czxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScanView extends FrameLayout {
    public ScanView(Context context) {
        super(context);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void openCamera() {
    }

    public void startScan() {
    }

    public void stopScan() {
    }

    public void closeCamera() {
    }

    public void onDestroy() {
    }
}
