// Placeholder, replaced by the cloud stand-in server.
package standins.cloud;

import standins.StandIns;

public final class CloudStandIn {
    private CloudStandIn() {
    }

    public static void start(StandIns.Settings settings) throws Exception {
    }
}
