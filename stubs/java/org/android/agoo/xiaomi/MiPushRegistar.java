package org.android.agoo.xiaomi;

import android.content.Context;

/**
 * Stands in for Umeng's Xiaomi push channel, which needs a Xiaomi device: it accepts the call and
 * does nothing.
 */
public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
