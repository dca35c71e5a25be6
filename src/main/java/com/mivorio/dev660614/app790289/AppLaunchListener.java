/*
 * Implements com.flurry.android.b. Its a() passes the package name to com.flurry.android.a twice,
 * once as a plain key-value pair and once inside an app_launch map.
 */
package com.mivorio.dev660614.app790289;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements com.flurry.android.b {
    @Override
    public void a() {
        com.flurry.android.a.a("package_name", "com.mivorio.dev660614.app790289");
        Map<String, String> map = new HashMap<String, String>();
        map.put("package_name", "com.mivorio.dev660614.app790289");
        com.flurry.android.a.a("app_launch", map);
    }
}
