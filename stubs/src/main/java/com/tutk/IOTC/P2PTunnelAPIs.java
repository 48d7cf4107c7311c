// Stand-in for the TUTK P2P SDK P2PTunnelAPIs: the P2P relay network can't be had here; connecting opens a session at once and port mapping reports success, so the box is reached on the mapped 127.0.0.1 ports.
package com.tutk.IOTC;

import java.util.HashMap;
import java.util.Map;

/**
 * All state is static and shared by every instance, so one DeInitialize drops the sessions and
 * mappings of all instances. Session and mapping ids count up from 0 and are not reset.
 */
public class P2PTunnelAPIs {
    public static final int TUNNEL_ER_NoERROR = 0;
    public static final int TUNNEL_ER_ALREADY_INITIALIZED = -30007;
    public static final int TUNNEL_ER_INVALID_SID = -30002;
    public static final int TUNNEL_ER_NOT_INITIALIZED = -30003;

    private static final Map<Integer, String> SESSIONS = new HashMap<>();
    private static final Map<Integer, int[]> MAPPINGS = new HashMap<>();
    private static int nextSid;
    private static int nextMapping;
    private static boolean initialized;

    private final IP2PTunnelCallback callback;

    public interface IP2PTunnelCallback {
        void onTunnelStatusChanged(int errorCode, int sid);

        int onTunnelSessionInfoChanged(sP2PTunnelSessionInfo sessionInfo);
    }

    public interface tunnelAgentAuthCB {
        void onTunnelAgentAuth(String[] account, String[] password, Object args);
    }

    public P2PTunnelAPIs(IP2PTunnelCallback callback) {
        this.callback = callback;
    }

    static synchronized String sessionUid(int sid) {
        return SESSIONS.get(sid);
    }

    public static String P2PTunnel_Version_String() {
        return "local-1.0";
    }

    public synchronized int P2PTunnelAgentInitialize(int maxConnection) {
        synchronized (P2PTunnelAPIs.class) {
            if (initialized) {
                return TUNNEL_ER_ALREADY_INITIALIZED;
            }
            initialized = true;
            return TUNNEL_ER_NoERROR;
        }
    }

    public int P2PTunnelAgentDeInitialize() {
        synchronized (P2PTunnelAPIs.class) {
            initialized = false;
            SESSIONS.clear();
            MAPPINGS.clear();
        }
        return TUNNEL_ER_NoERROR;
    }

    /** Opens a session with the device; gives its session id. */
    public int P2PTunnelAgent_Connect_Ex(String uid, tunnelAgentAuthCB authCB, Object args) {
        if (authCB != null) {
            // The auth callback gets empty one-slot arrays, and whatever it writes into them is
            // ignored.
            authCB.onTunnelAgentAuth(new String[1], new String[1], args);
        }
        return openSession(uid);
    }

    public int P2PTunnelAgent_Connect(String uid, byte[] authData, int authDataLength, int[] pnErrFromDeviceCB) {
        if (pnErrFromDeviceCB != null && pnErrFromDeviceCB.length > 0) {
            pnErrFromDeviceCB[0] = 0;
        }
        return openSession(uid);
    }

    private int openSession(String uid) {
        int sid;
        synchronized (P2PTunnelAPIs.class) {
            if (!initialized) {
                return TUNNEL_ER_NOT_INITIALIZED;
            }
            sid = nextSid++;
            SESSIONS.put(sid, uid == null ? "" : uid);
        }
        if (callback != null) {
            callback.onTunnelSessionInfoChanged(new sP2PTunnelSessionInfo(sid, "127.0.0.1", 0, 0x04000000));
        }
        return sid;
    }

    /** Maps localPort to the device's remotePort; gives the mapping index. */
    public int P2PTunnelAgent_PortMapping(int sid, int localPort, int remotePort) {
        synchronized (P2PTunnelAPIs.class) {
            if (!SESSIONS.containsKey(sid)) {
                return TUNNEL_ER_INVALID_SID;
            }
            int index = nextMapping++;
            MAPPINGS.put(index, new int[]{sid, localPort, remotePort});
            return index;
        }
    }

    public void P2PTunnelAgent_StopPortMapping(int index) {
        synchronized (P2PTunnelAPIs.class) {
            MAPPINGS.remove(index);
        }
    }

    public int P2PTunnelAgent_Abort(int sid) {
        synchronized (P2PTunnelAPIs.class) {
            if (SESSIONS.remove(sid) == null) {
                return TUNNEL_ER_INVALID_SID;
            }
            MAPPINGS.values().removeIf(m -> m[0] == sid);
        }
        return TUNNEL_ER_NoERROR;
    }

    public int P2PTunnel_SetBufSize(int sid, int bufSize) {
        synchronized (P2PTunnelAPIs.class) {
            return SESSIONS.containsKey(sid) ? TUNNEL_ER_NoERROR : TUNNEL_ER_INVALID_SID;
        }
    }
}
