// Stand-in for Tencent X5 WebSettings: hands each setting on to the android.webkit.WebSettings of the view.
package com.tencent.smtt.sdk;

/**
 * Only the layout algorithm and the app-cache flag are held here. Every other setting reads and
 * writes the platform WebSettings of the view this object was built for.
 */
public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NORMAL = 0;
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    public static final int LOAD_CACHE_ONLY = android.webkit.WebSettings.LOAD_CACHE_ONLY;
    public static final int MIXED_CONTENT_ALWAYS_ALLOW = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
    public static final int MIXED_CONTENT_NEVER_ALLOW = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW;
    public static final int MIXED_CONTENT_COMPATIBILITY_MODE = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;

    public enum LayoutAlgorithm {
        NORMAL, SINGLE_COLUMN, NARROW_COLUMNS
    }

    private final android.webkit.WebSettings s;
    private LayoutAlgorithm layoutAlgorithm = LayoutAlgorithm.NARROW_COLUMNS;
    private boolean appCacheEnabled;

    WebSettings(android.webkit.WebSettings settings) {
        this.s = settings;
    }

    public void setJavaScriptEnabled(boolean flag) { s.setJavaScriptEnabled(flag); }
    public boolean getJavaScriptEnabled() { return s.getJavaScriptEnabled(); }
    public void setDomStorageEnabled(boolean flag) { s.setDomStorageEnabled(flag); }
    public boolean getDomStorageEnabled() { return s.getDomStorageEnabled(); }
    public void setUseWideViewPort(boolean use) { s.setUseWideViewPort(use); }
    public boolean getUseWideViewPort() { return s.getUseWideViewPort(); }
    public void setLoadWithOverviewMode(boolean overview) { s.setLoadWithOverviewMode(overview); }
    public boolean getLoadWithOverviewMode() { return s.getLoadWithOverviewMode(); }
    public void setTextZoom(int textZoom) { s.setTextZoom(textZoom); }
    public int getTextZoom() { return s.getTextZoom(); }
    public void setCacheMode(int mode) { s.setCacheMode(mode); }
    public int getCacheMode() { return s.getCacheMode(); }
    public void setMixedContentMode(int mode) { s.setMixedContentMode(mode); }
    public int getMixedContentMode() { return s.getMixedContentMode(); }
    public void setBuiltInZoomControls(boolean enabled) { s.setBuiltInZoomControls(enabled); }
    public boolean getBuiltInZoomControls() { return s.getBuiltInZoomControls(); }
    public void setDisplayZoomControls(boolean enabled) { s.setDisplayZoomControls(enabled); }
    public boolean getDisplayZoomControls() { return s.getDisplayZoomControls(); }
    public void setSupportZoom(boolean support) { s.setSupportZoom(support); }
    public boolean supportZoom() { return s.supportZoom(); }
    public void setSupportMultipleWindows(boolean support) { s.setSupportMultipleWindows(support); }
    public boolean supportMultipleWindows() { return s.supportMultipleWindows(); }
    public void setBlockNetworkImage(boolean flag) { s.setBlockNetworkImage(flag); }
    public boolean getBlockNetworkImage() { return s.getBlockNetworkImage(); }
    public void setAllowFileAccess(boolean allow) { s.setAllowFileAccess(allow); }
    public boolean getAllowFileAccess() { return s.getAllowFileAccess(); }
    public void setUserAgentString(String ua) { s.setUserAgentString(ua); }
    public String getUserAgentString() { return s.getUserAgentString(); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { s.setJavaScriptCanOpenWindowsAutomatically(flag); }

    @SuppressWarnings("deprecation")
    public void setSaveFormData(boolean save) { s.setSaveFormData(save); }

    @SuppressWarnings("deprecation")
    public boolean getSaveFormData() { return s.getSaveFormData(); }

    /** The platform WebView has no application cache any more; the flag is only kept. */
    public void setAppCacheEnabled(boolean flag) { appCacheEnabled = flag; }

    /**
     * The X5 value is stored as given, but the platform only ever receives NORMAL or
     * TEXT_AUTOSIZING. SINGLE_COLUMN and NARROW_COLUMNS both become TEXT_AUTOSIZING, so
     * getLayoutAlgorithm can report a mode the platform never applies. A null argument is stored
     * first and then throws NullPointerException at the switch.
     */
    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        layoutAlgorithm = algorithm;
        android.webkit.WebSettings.LayoutAlgorithm a;
        switch (algorithm) {
            case SINGLE_COLUMN:
            case NARROW_COLUMNS:
                a = android.webkit.WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING;
                break;
            default:
                a = android.webkit.WebSettings.LayoutAlgorithm.NORMAL;
        }
        s.setLayoutAlgorithm(a);
    }

    public LayoutAlgorithm getLayoutAlgorithm() { return layoutAlgorithm; }
}
