package com.drabetia.dictionary.french;

import android.content.Context;
import android.os.Handler;

/**
 * Online speech of a word. No speech service is built in: speakText gives "" and the caller speaks through the
 * device's TextToSpeech.
 */
public class DictTranslate {

    /** The address that streams text spoken in lang; "", as no speech service is built in. */
    public static String speakText(Context ctx, String text, String lang, int count, Handler handler) {
        return "";
    }
}
