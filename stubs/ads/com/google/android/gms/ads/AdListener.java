// Stand-in for the ads API (play-services-ads), which no registry serves.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
