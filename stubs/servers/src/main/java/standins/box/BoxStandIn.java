// Placeholder, replaced by the box stand-in server.
package standins.box;

import standins.StandIns;

public final class BoxStandIn {
    private BoxStandIn() {
    }

    public static void start(StandIns.Settings settings) throws Exception {
    }
}
