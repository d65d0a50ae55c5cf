package com.drabetia.dictionary.french;

import android.content.Context;

/**
 * The dictionary configuration of this app: which dictionary is in use, its names, files and
 * sizes, download links and voices.
 */
public class LangConfig {
    public static String current_dict = "eng-fre-dict";

    // ---- dictionary names, files and sizes (issue 3) ----

    // ---- end of issue 3 ----

    // ---- voices (issue 8) ----
    /** 1 for the dictionaries with a choice of search-suggestion modes (Chinese, Japanese, Korean). */
    public static int getLangType(String dict) {
        return dict.equals("eng-chi-dict") || dict.equals("eng-jap-dict") || dict.equals("eng-kor-dict") ? 1 : 0;
    }

    /** True if the second language has more than one voice to choose from. */
    public static boolean isMultipleSound(Context ctx, String dict) {
        return getVoiceIDs(ctx, dict).length > 1;
    }

    /** Voice locale codes of the second language. */
    public static String[] getVoiceIDs(Context ctx, String dict) {
        return dict.equals("eng-fre-dict") ? ctx.getResources().getStringArray(R.array.voice2_values_engfre) : new String[0];
    }

    /** Names of the voices of getVoiceIDs, in the same order. */
    public static String[] getVoices(Context ctx, String dict) {
        return dict.equals("eng-fre-dict") ? ctx.getResources().getStringArray(R.array.voice2_strings_engfre) : new String[0];
    }

    public static String getVoiceTitle(Context ctx, String dict) {
        return ctx.getString(R.string.voice2_title_engfre);
    }

    /** The default voice of the second language. */
    public static String getSoundLang2(Context ctx, String dict) {
        String[] ids = getVoiceIDs(ctx, dict);
        return ids.length > 0 ? ids[0] : "";
    }

    // ---- end of issue 8 ----

    // ---- dictionary list and downloads (issue 9) ----

    // ---- end of issue 9 ----

    // ---- import (issue 10) ----

    // ---- end of issue 10 ----
}
