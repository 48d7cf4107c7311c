// Stand-in for czxing ScanActivity: the scan screen (preview area, back and album buttons under czxing's ids). Scanning itself needs a camera, a device; a result is handed to onScanSuccess / the delegate.
package me.devilsen.czxing;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.view.ScanActivityDelegate;
import me.devilsen.czxing.view.ScanView;

/**
 * Unlike czxing's scan screen, which opens the camera and starts scanning as it resumes, this one
 * never starts its scan view, so a result comes in only when onScanSuccess is called.
 */
public class ScanActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_OPTION = "option";

    protected ScanView mScanView;
    protected ScannerManager.ScanOption scanOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object option = getIntent() == null ? null : getIntent().getParcelableExtra(EXTRA_OPTION);
        scanOption = option instanceof ScannerManager.ScanOption ? (ScannerManager.ScanOption) option : null;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mScanView = new ScanView(this);
        root.addView(mScanView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView back = new ImageView(this);
        back.setId(id("image_scan_back"));
        back.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        back.setOnClickListener(this);
        root.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setText(scanOption != null && scanOption.getTitle() != null ? scanOption.getTitle() : "");
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        TextView album = new TextView(this);
        album.setId(id("text_view_scan_album"));
        album.setTextColor(Color.WHITE);
        album.setText("\u76f8\u518c");
        album.setVisibility(scanOption == null || scanOption.isShowAlbum() ? View.VISIBLE : View.GONE);
        album.setOnClickListener(this);
        root.addView(album, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        TextView notice = new TextView(this);
        notice.setTextColor(Color.WHITE);
        notice.setText(scanOption != null && scanOption.getScanNoticeText() != null ? scanOption.getScanNoticeText() : "");
        root.addView(notice, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        setContentView(root);
    }

    private int id(String name) {
        int id = getResources().getIdentifier(name, "id", getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    @Override
    public void onClick(View v) {
        // Only the back button does anything here; a tap on the album text is ignored, whereas
        // czxing's screen opens a photo picker.
        if (v != null && v.getId() == id("image_scan_back")) {
            finish();
        }
    }

    /** A code was read: handed to the delegate set with ScannerManager.setOnScanResultDelegate. */
    public void onScanSuccess(String result, BarcodeFormat format) {
        ScanActivityDelegate.OnScanDelegate delegate = ScanActivityDelegate.getInstance().getScanResultDelegate();
        if (delegate != null) {
            delegate.onScanResult(this, result, format);
        }
        if (scanOption == null || !scanOption.isContinuousScan()) {
            finish();
        }
    }
}
