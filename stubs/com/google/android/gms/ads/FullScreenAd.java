// Stand-in for the Google Mobile Ads SDK (play-services-ads cannot be had here): a load answers on the main thread,
// a show reports shown, the reward where rewarded, then dismissed. No ad is fetched or drawn.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** What both full-screen ads share: the content callback and the show sequence. */
public abstract class FullScreenAd {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How many full-screen ads have been shown, for the host to see. */
    public static int shownCount = 0;
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void showAd(Activity activity, final Runnable reward) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                shownCount++;
                if (callback != null) callback.onAdShowedFullScreenContent();
                if (reward != null) reward.run();
                if (callback != null) callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
