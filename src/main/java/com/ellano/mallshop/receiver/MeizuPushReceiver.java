/*
 * Overrides the Umeng Meizu push receiver with an empty onReceive that skips the parent, so its
 * broadcasts have no effect.
 */
package com.ellano.mallshop.receiver;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

public class MeizuPushReceiver extends UmengMeizuPushReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 不处理魅族通道的推送
    }
}
