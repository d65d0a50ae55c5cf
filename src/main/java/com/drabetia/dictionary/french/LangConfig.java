package com.drabetia.dictionary.french;

/**
 * The dictionary configuration of this app: which dictionary is in use, its names, files and
 * sizes, download links and voices.
 */
public class LangConfig {
    public static String current_dict = "eng-fre-dict";

    // ---- premium screens (issue 4) ----
    /** The language the user's device prefers, as a language code (e.g. "en", "zh"). */
    public static String getPreferredLanguageSetting(android.content.Context ctx) {
        return ctx.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    // ---- end of issue 4 ----

    // ---- dictionary names, files and sizes (issue 3) ----

    // ---- end of issue 3 ----

    // ---- voices (issue 8) ----

    // ---- end of issue 8 ----

    // ---- dictionary list and downloads (issue 9) ----

    // ---- end of issue 9 ----

    // ---- import (issue 10) ----

    // ---- end of issue 10 ----
}
