// Stand-in for the TUTK P2P SDK sP2PTunnelSessionInfo: the tunnel session reported to the callback.
package com.tutk.IOTC;

public class sP2PTunnelSessionInfo {
    private final int sid;
    private final String remoteIP;
    private final int natType;
    private final int version;

    sP2PTunnelSessionInfo(int sid, String remoteIP, int natType, int version) {
        this.sid = sid;
        this.remoteIP = remoteIP;
        this.natType = natType;
        this.version = version;
    }

    public int getSID() {
        return sid;
    }

    public String getRemoteIP() {
        return remoteIP;
    }

    public int getNatType() {
        return natType;
    }

    public int getVersion() {
        return version;
    }
}
