/**
 * Stands in for Umeng's Xiaomi push channel, which needs a Xiaomi device: it accepts the call and
 * does nothing.
 */
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
