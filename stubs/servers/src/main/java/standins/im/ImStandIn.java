// Placeholder, replaced by the im stand-in server.
package standins.im;

import standins.StandIns;

public final class ImStandIn {
    private ImStandIn() {
    }

    public static void start(StandIns.Settings settings) throws Exception {
    }
}
