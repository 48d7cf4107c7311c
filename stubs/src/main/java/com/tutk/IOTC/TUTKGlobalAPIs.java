// Stand-in for the TUTK P2P SDK TUTKGlobalAPIs: the licence key is accepted.
package com.tutk.IOTC;

public final class TUTKGlobalAPIs {
    private static String licenseKey;

    private TUTKGlobalAPIs() {
    }

    public static int TUTK_SDK_Set_License_Key(String key) {
        licenseKey = key;
        return 0;
    }
}
