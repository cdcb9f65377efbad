// Stand-in for the Umeng share SDK (not served by any registry): takes the platform keys the app hands
// over; sharing and sign-in are not rebuilt, so nothing needs them.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
