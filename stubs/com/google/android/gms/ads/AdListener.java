// Stand-in for the AdMob SDK (ads can't be served here): the ad events the app listens to.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}
}
