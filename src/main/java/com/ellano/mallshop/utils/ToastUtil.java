/*
 * Shows short toasts through one shared Toast object. It is created on the first call and reused
 * afterwards, so a new message replaces the text of the toast on screen instead of stacking a
 * second toast.
 */
package com.ellano.mallshop.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil
{
	
	protected static Toast toast = null;

    private static long lastShowTime = 0;
    private static long currentTime = 0;

    private static String lastMessage;


    public static void show(Context context, String message) {

        if (toast == null) {

            // The static toast is built on the application context, so it does not hold a
            // reference to the calling screen.
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.show();
            lastShowTime = System.currentTimeMillis();

        } else {
            currentTime = System.currentTimeMillis();

            // A repeat of the last recorded message only calls show again, while a different
            // message swaps the text first and becomes the recorded one.
            if(message.equals(lastMessage)) {

                if(currentTime-lastShowTime>0) {
                    toast.show();
                }

            } else {
                lastMessage=message;
                toast.setText(message);
                toast.show();
            }
            lastShowTime =currentTime;
        }

    }
	
	/**
	 * Resolves the string resource, then goes through the shared toast like any other message.
	 */
	public static void show(Context ctx,int msgid){
		show(ctx,ctx.getString(msgid));
	}
	public static void showIfNotEmpty(Context ctx,String msg){
		if(!TextUtils.isEmpty(msg))
			show(ctx,msg);
	}

	/**
	 * A long toast of its own, outside the reused short one.
	 */
	public static void showLong(Context ctx,String msg){
		Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}

}
