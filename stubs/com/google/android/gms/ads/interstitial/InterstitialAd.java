// Stand-in for the Google Mobile Ads SDK (play-services-ads cannot be had here): a load answers on the main thread,
// a show reports shown, the reward where rewarded, then dismissed. No ad is fetched or drawn.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    public static void load(Context ctx, String unitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void show(Activity activity) {
        showAd(activity, null);
    }
}
