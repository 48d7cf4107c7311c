// Stand-in for JPush JPushMessageReceiver: the receiver JPush calls with messages. No push service runs here; whoever
// stands in for it (StartApp's host, a test) sends the manifest's RECEIVE_MESSAGE broadcast with plain extras: "kind"
// ("arrived" for a notification shown, "opened" for one tapped), "id", "title", "content". The broadcast is handed on to
// onNotifyMessageArrived or onNotifyMessageOpened with the application's context.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.notificationId = intent.getIntExtra("id", 0);
        message.msgId = String.valueOf(message.notificationId);
        message.notificationTitle = intent.getStringExtra("title");
        message.notificationContent = intent.getStringExtra("content");
        String kind = intent.getStringExtra("kind");
        if ("arrived".equals(kind)) {
            onNotifyMessageArrived(context.getApplicationContext(), message);
        } else if ("opened".equals(kind)) {
            onNotifyMessageOpened(context.getApplicationContext(), message);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
