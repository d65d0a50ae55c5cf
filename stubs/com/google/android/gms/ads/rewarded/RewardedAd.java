// Stand-in for the Google Mobile Ads SDK (play-services-ads cannot be had here): a load answers on the main thread,
// a show reports shown, the reward where rewarded, then dismissed. No ad is fetched or drawn.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    public static void load(Context ctx, String unitId, AdRequest request, final RewardedAdLoadCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        showAd(activity, new Runnable() {
            @Override
            public void run() {
                listener.onUserEarnedReward(new RewardItem());
            }
        });
    }
}
