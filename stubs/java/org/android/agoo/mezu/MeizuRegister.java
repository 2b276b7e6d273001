/**
 * Stands in for Umeng's Meizu push channel, which needs a Meizu device: it accepts the call and
 * does nothing.
 */
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
