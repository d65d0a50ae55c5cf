// Stand-in for the Google Mobile Ads SDK (play-services-ads cannot be had here): a load answers on the main thread,
// a show reports shown, the reward where rewarded, then dismissed. No ad is fetched or drawn.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
