/**
 * Stands in for Umeng's share platform keys: it accepts the calls and does nothing.
 */
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
