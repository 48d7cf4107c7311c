// Stand-in for Tencent X5 TbsReaderView: the document reader of the X5 core, which is not available; preOpen answers false so the app offers "open with another app".
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TbsReaderView extends FrameLayout {
    private final ReaderCallback callback;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public boolean preOpen(String fileExt, boolean isDownload) {
        return false;
    }

    public void openFile(Bundle params) {
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onStop() {
    }
}
