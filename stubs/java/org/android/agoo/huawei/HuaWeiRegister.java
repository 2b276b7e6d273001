/**
 * Stands in for Umeng's Huawei push channel, which needs a Huawei device: it accepts the call and
 * does nothing.
 */
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
