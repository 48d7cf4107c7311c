// Stand-in for JPush JPushInterface: the push service is a remote service that is not reachable; the calls keep local state only (no registration id is ever assigned).
// The notifications shown are the ids whoever stands in for the push service adds; the app's clear calls take them away.
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class JPushInterface {
    private static boolean initialized;
    private static boolean stopped;
    private static int badgeNumber;
    public static final List<Integer> shownNotifications = new ArrayList<>();

    private JPushInterface() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static boolean isPushStopped(Context context) {
        return !initialized || stopped;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void setBadgeNumber(Context context, int number) {
        badgeNumber = number;
    }

    public static void clearAllNotifications(Context context) {
        shownNotifications.clear();
    }

    public static void clearLocalNotifications(Context context) {
    }

    public static void clearNotificationById(Context context, int notificationId) {
        shownNotifications.remove(Integer.valueOf(notificationId));
    }
}
