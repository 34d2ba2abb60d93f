// Stand-in for the AdMob SDK (ads can't be served here): initialization keeps the app id.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static String appId;

    private MobileAds() {}

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    public static String getAppId() {
        return appId;
    }
}
