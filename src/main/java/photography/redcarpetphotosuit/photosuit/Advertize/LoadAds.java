/*
 * Builds one full-screen interstitial ad for the given activity, using the unit id from the string
 * resources, and shows it from its listener as soon as loading finishes. Each call of
 * LoadFullScreenAdd makes a new ad and a new request.
 */
package photography.redcarpetphotosuit.photosuit.Advertize;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import photography.redcarpetphotosuit.photosuit.R;

/**
 * Loads a full-screen ad and shows it as soon as it has loaded.
 */
public class LoadAds {
    private final Activity activity;

    public LoadAds(Activity activity) {
        this.activity = activity;
    }

    public void LoadFullScreenAdd() {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // show is called only from onAdLoaded, so nothing appears if the request fails.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
