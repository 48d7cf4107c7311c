// Stand-in for Tencent X5 IX5WebChromeClient: the custom-view (full screen video) callback.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
