/**
 * Stands in for Umeng's Meizu push channel receiver: a broadcast receiver the app extends.
 */
package com.umeng.message.meizu;

import android.content.BroadcastReceiver;

public abstract class UmengMeizuPushReceiver extends BroadcastReceiver {
}
