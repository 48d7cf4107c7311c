// Stand-in for czxing ScannerManager: builds the scan screen options (scanOption) and starts ScanActivity.
package me.devilsen.czxing;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import me.devilsen.czxing.view.ScanActivityDelegate;

public class ScannerManager {
    private final Context context;
    private final ScanOption scanOption = new ScanOption();

    ScannerManager(Context context) {
        this.context = context;
    }

    /**
     * The scan screen here reads only the title, showAlbum, the notice text and continuousScan.
     * The colors, sizes, scan mode, flash-light texts and drawables, and the OpenCV flag are
     * carried in the parcel but have no effect, unlike czxing, whose own scan screen applies them.
     */
    public ScannerManager setMaskColor(int color) {
        scanOption.maskColor = color;
        return this;
    }

    public ScannerManager setBorderColor(int color) {
        scanOption.borderColor = color;
        return this;
    }

    public ScannerManager setBorderSize(int size) {
        scanOption.borderSize = size;
        return this;
    }

    public ScannerManager setCornerColor(int color) {
        scanOption.cornerColor = color;
        return this;
    }

    public ScannerManager setScanLineColors(List<Integer> colors) {
        scanOption.scanLineColors = colors == null ? new ArrayList<Integer>() : new ArrayList<>(colors);
        return this;
    }

    public ScannerManager setScanMode(int mode) {
        scanOption.scanMode = mode;
        return this;
    }

    public ScannerManager setTitle(String title) {
        scanOption.title = title;
        return this;
    }

    public ScannerManager showAlbum(boolean show) {
        scanOption.showAlbum = show;
        return this;
    }

    public ScannerManager setScanNoticeText(String text) {
        scanOption.scanNoticeText = text;
        return this;
    }

    public ScannerManager setFlashLightOnText(String text) {
        scanOption.flashLightOnText = text;
        return this;
    }

    public ScannerManager setFlashLightOffText(String text) {
        scanOption.flashLightOffText = text;
        return this;
    }

    public ScannerManager setFlashLightOnDrawable(int drawable) {
        scanOption.flashLightOnDrawable = drawable;
        return this;
    }

    public ScannerManager setFlashLightOffDrawable(int drawable) {
        scanOption.flashLightOffDrawable = drawable;
        return this;
    }

    public ScannerManager continuousScan() {
        scanOption.continuousScan = true;
        return this;
    }

    public ScannerManager enableOpenCVDetect(boolean enable) {
        scanOption.openCVDetect = enable;
        return this;
    }

    public ScannerManager setOnScanResultDelegate(ScanActivityDelegate.OnScanDelegate delegate) {
        ScanActivityDelegate.getInstance().setScanResultDelegate(delegate);
        return this;
    }

    public void start() {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra(ScanActivity.EXTRA_OPTION, scanOption);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The options of the scan screen, passed to it in the intent ("option"). */
    public static class ScanOption implements Parcelable {
        int maskColor;
        int borderColor;
        int borderSize;
        int cornerColor;
        ArrayList<Integer> scanLineColors = new ArrayList<>();
        int scanMode;
        String title;
        boolean showAlbum = true;
        String scanNoticeText;
        String flashLightOnText;
        String flashLightOffText;
        int flashLightOnDrawable;
        int flashLightOffDrawable;
        boolean continuousScan;
        boolean openCVDetect;

        ScanOption() {
        }

        ScanOption(Parcel in) {
            maskColor = in.readInt();
            borderColor = in.readInt();
            borderSize = in.readInt();
            cornerColor = in.readInt();
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                scanLineColors.add(in.readInt());
            }
            scanMode = in.readInt();
            title = in.readString();
            showAlbum = in.readInt() != 0;
            scanNoticeText = in.readString();
            flashLightOnText = in.readString();
            flashLightOffText = in.readString();
            flashLightOnDrawable = in.readInt();
            flashLightOffDrawable = in.readInt();
            continuousScan = in.readInt() != 0;
            openCVDetect = in.readInt() != 0;
        }

        public String getTitle() {
            return title;
        }

        public String getScanNoticeText() {
            return scanNoticeText;
        }

        public boolean isShowAlbum() {
            return showAlbum;
        }

        public boolean isContinuousScan() {
            return continuousScan;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(maskColor);
            dest.writeInt(borderColor);
            dest.writeInt(borderSize);
            dest.writeInt(cornerColor);
            dest.writeInt(scanLineColors.size());
            for (Integer c : scanLineColors) {
                dest.writeInt(c == null ? 0 : c);
            }
            dest.writeInt(scanMode);
            dest.writeString(title);
            dest.writeInt(showAlbum ? 1 : 0);
            dest.writeString(scanNoticeText);
            dest.writeString(flashLightOnText);
            dest.writeString(flashLightOffText);
            dest.writeInt(flashLightOnDrawable);
            dest.writeInt(flashLightOffDrawable);
            dest.writeInt(continuousScan ? 1 : 0);
            dest.writeInt(openCVDetect ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ScanOption> CREATOR = new Creator<ScanOption>() {
            @Override
            public ScanOption createFromParcel(Parcel in) {
                return new ScanOption(in);
            }

            @Override
            public ScanOption[] newArray(int size) {
                return new ScanOption[size];
            }
        };
    }
}
