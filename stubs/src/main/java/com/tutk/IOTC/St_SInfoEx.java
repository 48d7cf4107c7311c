// Stand-in for the TUTK P2P SDK St_SInfoEx: information about a session.
package com.tutk.IOTC;

/**
 * RemoteIP is 47 zero-filled bytes; trim() in toString drops that padding.
 */
public class St_SInfoEx {
    public int size;
    public int Mode;
    public byte CorD;
    public String UID = "";
    public byte[] RemoteIP = new byte[47];
    public int RemotePort;
    public int TX_Packetcount;
    public int RX_Packetcount;
    public int IOTCVersion;
    public byte NatType;
    public byte isSecure;

    @Override
    public String toString() {
        return "St_SInfoEx{UID=" + UID + ", RemoteIP=" + new String(RemoteIP, java.nio.charset.StandardCharsets.UTF_8).trim() + ", RemotePort=" + RemotePort + ", Mode=" + Mode
                + ", NatType=" + NatType + "}";
    }
}
