package com.drabetia.dictionary.french;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;

/**
 * Online speech of a word. No speech service is built in: the address comes from the setting
 * "speech_service" and, while that is empty, speakText gives "" and the caller speaks through the
 * device's TextToSpeech.
 */
public class DictTranslate {

    /** The address that streams text spoken in lang, or "" when no speech service is set. */
    public static String speakText(Context ctx, String text, String lang, int count, Handler handler) {
        String service = PreferenceManager.getDefaultSharedPreferences(ctx).getString("speech_service", "");
        if (service.length() == 0) return "";
        return Uri.parse(service).buildUpon().appendQueryParameter("q", text).appendQueryParameter("tl", lang)
                .appendQueryParameter("total", "" + count).build().toString();
    }
}
