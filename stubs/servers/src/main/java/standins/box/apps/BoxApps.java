// Placeholder, replaced by the box's apps (xwcapp, maps, facerecognition, ncdownloader) and index.php previews.
package standins.box.apps;

import com.sun.net.httpserver.HttpExchange;
import standins.box.BoxUsers;

import java.io.File;
import java.io.IOException;

public final class BoxApps {
    private BoxApps() {
    }

    /**
     * Answers a request under /index.php/ or /apps/ for an authenticated box user whose files lie under [files];
     * returns false when the path is not one of the apps'.
     */
    public static boolean handle(HttpExchange exchange, BoxUsers.User user, File files) throws IOException {
        return false;
    }
}
