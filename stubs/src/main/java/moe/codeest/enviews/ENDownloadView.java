// Stand-in for ENViews ENDownloadView: the loading indicator of the player layout (a plain View here).
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {
    public static final int STATE_PRE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_END = 2;
    public static final int STATE_RESET = 3;

    private int currentState = STATE_PRE;

    public ENDownloadView(Context context) {
        super(context);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the state is set; nothing is drawn or animated, unlike ENViews' animated indicator.
     */
    public void start() {
        currentState = STATE_DOWNLOADING;
        invalidate();
    }

    public void reset() {
        currentState = STATE_RESET;
        invalidate();
    }

    public int getCurrentState() {
        return currentState;
    }
}
