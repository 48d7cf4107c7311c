// Placeholder, replaced by the rc stand-in server.
package standins.rc;

import standins.StandIns;

public final class RemoteControlStandIn {
    private RemoteControlStandIn() {
    }

    public static void start(StandIns.Settings settings) throws Exception {
    }
}
