package com.drabetia.dictionary.french;

/**
 * The dictionary configuration of this app: which dictionary is in use, its names, files and
 * sizes, download links and voices.
 */
public class LangConfig {
    public static String current_dict = "eng-fre-dict";

    // ---- dictionary names, files and sizes (issue 3) ----

    // ---- end of issue 3 ----

    // ---- voices (issue 8) ----

    // ---- end of issue 8 ----

    // ---- dictionary list and downloads (issue 9) ----

    // ---- end of issue 9 ----

    // ---- import (issue 10) ----
    /** The dictionary key of a sending app: its package (last part, e.g. "french" gives "eng-fre-dict") or a key as it is. */
    public static String getDictName(String dict) {
        if (dict == null || dict.length() == 0) return current_dict;
        if (dict.endsWith("-dict")) return dict;
        String lang = dict.substring(dict.lastIndexOf(".") + 1).toLowerCase(java.util.Locale.US);
        if (lang.length() < 3) return current_dict;
        return lang.startsWith("eng") ? "eng-dict" : "eng-" + lang.substring(0, 3) + "-dict";
    }

    /** The fixed display name of a dictionary key, the key itself when unknown. */
    public static String getStaticName(android.content.Context ctx, String dict) {
        String[] keys = ctx.getResources().getStringArray(R.array.static_dict_keys);
        String[] names = ctx.getResources().getStringArray(R.array.static_dict_names);
        for (int i = 0; i < keys.length && i < names.length; i++)
            if (keys[i].equals(dict)) return names[i];
        return dict;
    }

    // ---- end of issue 10 ----
}
