package com.ellano.mallshop.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;

import com.ellano.mallshop.BuildConfig;

public class AppUtil {

    /**
     * The version name this build was made with.
     */
    public static String getAppVersion(Context context) {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Package name, version name with version code, flavor and build type on one line.
     */
    public static String getAppInfo(Context context) {
        return context.getPackageName() + " " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE
                + ") " + BuildConfig.FLAVOR + " " + BuildConfig.BUILD_TYPE;
    }

    /**
     * Maker, model, Android release with its API level, and the screen size in pixels.
     */
    public static String getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + "), " + metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * The name of the process this code runs in, or null when the system doesn't list it.
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pid == Process.myPid()) return process.processName;
            }
        }
        return null;
    }

    /**
     * A mainland mobile number: 11 digits, starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A QQ number: 5 to 11 digits, not starting with 0.
     */
    public static boolean isValidQQ(String qq) {
        return qq != null && qq.matches("[1-9]\\d{4,10}");
    }

    /**
     * A price as it is typed: whole yuan without leading zeros, then at most two decimals, so
     * "12", "12." and "0.5" pass and "012" or "1.234" fail.
     */
    public static boolean isValidPrice(String price) {
        return price != null && price.matches("(0|[1-9]\\d*)(\\.\\d{0,2})?");
    }
}
