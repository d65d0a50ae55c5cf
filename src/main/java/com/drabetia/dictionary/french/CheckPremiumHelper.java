package com.drabetia.dictionary.french;

import android.content.Context;

/** The end of the premium period: -1 for none (lifetime), else the time in milliseconds when it ends. */
public class CheckPremiumHelper {
    static final String KEY = "pro_expiry";

    public static void updateExpiry(Context ctx, long expiry) {
        SharedClass.purchasePrefs(ctx).edit().putLong(KEY, expiry).apply();
    }

    /** Whether the stored premium period still runs. */
    public static boolean isValid(Context ctx) {
        long expiry = SharedClass.purchasePrefs(ctx).getLong(KEY, 0);
        return expiry == -1 || expiry > System.currentTimeMillis();
    }
}
