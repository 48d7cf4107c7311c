// Stand-in for Tencent X5 TbsDownloader: there is no X5 core to fetch, so no download is ever needed.
package com.tencent.smtt.sdk;

import android.content.Context;

public final class TbsDownloader {
    public static final boolean DOWNLOAD_OVERSEA_TBS = false;

    private TbsDownloader() {
    }

    public interface TbsDownloaderCallback {
        void onNeedDownloadFinish(boolean needDownload, int version);
    }

    public static boolean needDownload(Context context, boolean isOversea) {
        return false;
    }

    public static boolean needDownload(Context context, boolean isOversea, boolean forDecoupleCore,
                                       TbsDownloaderCallback callback) {
        if (callback != null) {
            callback.onNeedDownloadFinish(false, 0);
        }
        return false;
    }

    public static void startDownload(Context context) {
    }
}
