// Starts the stand-in servers that the app talks to (README, "Stand-in servers"), all on 127.0.0.1:
// the cloud account server with its chain gateway, push log-out and web3 config (8086), the cloud-disk gateway (11000),
// the box's Nextcloud WebDAV/OCS and apps (10080), its IM websocket (10081) and remote control with mirror (10082).
package standins;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class StandIns {
    private StandIns() {
    }

    /** What the command line gives: --dir, --only, --device, --admin, --password, --advert, --advert-url, --apk, --apk-version. */
    public static final class Settings {
        /** Folder that keeps the state (box files, cloud-disk objects, uploaded attachments). */
        public File dir = new File("stubs/servers/target/data");
        /** The box's 20-character device number (P2P uid). */
        public String deviceNo = "NTBOX000000000000001";
        /** The box's admin user and password. */
        public String admin = "admin";
        public String password = "admin123";
        /** The cloud's launch advert image and its link, and the APK the cloud offers as an update with its versionCode. */
        public String advert, advertUrl, apk;
        public int apkVersion;
        public Set<String> only = new HashSet<>(Arrays.asList("cloud", "disk", "box", "im", "rc"));
    }

    public static void main(String[] args) throws Exception {
        Settings s = new Settings();
        for (String arg : args) {
            String[] kv = arg.replaceFirst("^--", "").split("=", 2);
            String v = kv.length > 1 ? kv[1] : "";
            switch (kv[0]) {
                case "dir": s.dir = new File(v); break;
                case "only": s.only = new HashSet<>(Arrays.asList(v.split(","))); break;
                case "device": s.deviceNo = v; break;
                case "admin": s.admin = v; break;
                case "password": s.password = v; break;
                case "advert": s.advert = v; break;
                case "advert-url": s.advertUrl = v; break;
                case "apk": s.apk = v; break;
                case "apk-version": s.apkVersion = Integer.parseInt(v); break;
                default: throw new IllegalArgumentException("unknown option " + arg + " (known: --dir --only --device --admin --password --advert --advert-url --apk --apk-version)");
            }
        }
        s.dir.mkdirs();
        // the io.storj stand-in's folder, shared with the app (io.storj.local.dir)
        if (System.getProperty("io.storj.local.dir") == null) {
            System.setProperty("io.storj.local.dir", new File(s.dir, "storj").getAbsolutePath());
        }
        System.out.println("stand-ins: state under " + s.dir.getAbsolutePath());
        if (s.only.contains("box")) standins.box.BoxStandIn.start(s);
        if (s.only.contains("cloud")) standins.cloud.CloudStandIn.start(s);
        if (s.only.contains("disk")) standins.disk.DiskGatewayStandIn.start(s);
        if (s.only.contains("im")) standins.im.ImStandIn.start(s);
        if (s.only.contains("rc")) standins.rc.RemoteControlStandIn.start(s);
        System.out.println("stand-ins: ready");
    }
}
