// Stand-in for the TUTK P2P SDK IOTCAPIs: timeouts are kept; a session opened by P2PTunnelAPIs checks as alive.
package com.tutk.IOTC;

public final class IOTCAPIs {
    public static final int IOTC_ER_INVALID_SID = -14;

    private static int p2pConnectionTimeout;
    private static int sessionAliveTimeout;

    private IOTCAPIs() {
    }

    public static void IOTC_Setup_P2PConnection_Timeout(int timeoutMs) {
        p2pConnectionTimeout = timeoutMs;
    }

    public static void IOTC_Setup_Session_Alive_Timeout(int timeoutSeconds) {
        sessionAliveTimeout = timeoutSeconds;
    }

    public static int IOTC_Session_Check_Ex(int sid, St_SInfoEx info) {
        String uid = P2PTunnelAPIs.sessionUid(sid);
        if (uid == null) {
            return IOTC_ER_INVALID_SID;
        }
        if (info != null) {
            info.UID = uid;
            byte[] ip = "127.0.0.1".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            java.util.Arrays.fill(info.RemoteIP, (byte) 0);
            System.arraycopy(ip, 0, info.RemoteIP, 0, Math.min(ip.length, info.RemoteIP.length));
            info.Mode = 0;
        }
        return 0;
    }
}
