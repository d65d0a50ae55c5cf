package com.drabetia.dictionary.french;

/** The ad providers in the order they are tried; "" ends the list. */
public class NativeAdsController {
    static String[] providers = {"BannerOB", ""};

    public static String getNativeAdsProvider() {
        return providers[0];
    }

    /** The provider tried after current; "" after the last one. */
    public static String getNativeAdsProvider(String current) {
        for (int i = 0; i < providers.length - 1; i++)
            if (providers[i].equals(current)) return providers[i + 1];
        return "";
    }
}
