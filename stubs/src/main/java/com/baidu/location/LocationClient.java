// Stand-in for Baidu LBS LocationClient: positioning needs the device's location hardware and Baidu's service, so start() only marks the client started and no fix is delivered.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static boolean agreePrivacy;

    private final Context context;
    private LocationClientOption option;
    /**
     * Registered listeners are only stored. Baidu's client calls onReceiveLocation on them with
     * each fix after start; nothing here ever calls them.
     */
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context, LocationClientOption option) throws Exception {
        if (!agreePrivacy) {
            throw new Exception("Privacy agreement not accepted: call LocationClient.setAgreePrivacy(true) first");
        }
        this.context = context;
        this.option = option;
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
