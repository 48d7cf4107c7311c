// Stand-in for owncloud-android-library OnDatatransferProgressListener: byte progress of an upload or download.
package com.owncloud.android.lib.common.network;

public interface OnDatatransferProgressListener {
    void onTransferProgress(long progressRate, long totalTransferredSoFar, long totalToTransfer, String fileAbsoluteName);
}
