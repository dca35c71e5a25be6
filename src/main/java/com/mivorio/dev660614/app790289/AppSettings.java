package com.mivorio.dev660614.app790289;

import android.content.Context;

public class AppSettings {

    /**
     * Ads are on unless the ad provider named is "none".
     */
    public boolean isAdEnabled(Context context, String adProvider) {
        return !"none".equals(adProvider);
    }
}
