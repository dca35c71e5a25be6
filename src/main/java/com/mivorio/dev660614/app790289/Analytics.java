/*
 * Each public method runs its call into com.flurry.android.a only when isFlurryEnabled is true.
 * The two logging methods build a fresh map holding the app's package name and pass it along with
 * a fixed event name.
 */
package com.mivorio.dev660614.app790289;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {

    public static boolean isFlurryEnabled() {
        return com.flurry.android.a.a();
    }

    public static void endSession() {
        if(isFlurryEnabled()) {
            com.flurry.android.a.b();
        }
    }

    public static void logBannerAd() {
        if(isFlurryEnabled()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("package_name", "com.mivorio.dev660614.app790289");
            com.flurry.android.a.a("banner_ad", map);
        }
    }

    public static void logPageView(String screenName) {
        if(isFlurryEnabled()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("package_name", "com.mivorio.dev660614.app790289");
            // A null or empty screen name is left out, so the map then holds only package_name.
            if(screenName != null && !screenName.equals("")) {
                map.put("activity_type", screenName);
            }
            com.flurry.android.a.a("page_view", map);
        }
    }
}
