/**
 * Stands in for Umeng's PushAgent, a remote service. Registering makes a registration id once and
 * keeps it; deliver hands a received message to the message handler and posts its notification.
 */
package com.umeng.message;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    static final String CHANNEL = "push";
    private static PushAgent instance;
    private final Context context;
    private UmengMessageHandler handler = new UmengMessageHandler();
    private int notificationId;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent per application. */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        SharedPreferences prefs = prefs();
        if (!prefs.contains("registration_id")) {
            prefs.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        callback.onSuccess(getRegistrationId());
    }

    /** The registration id, or "" before registering. */
    public String getRegistrationId() {
        return prefs().getString("registration_id", "");
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.handler = handler;
    }

    public void onAppStart() {
    }

    /** Delivers a received push message. */
    public void deliver(UMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(++notificationId, handler.getNotification(context, message));
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }
}
