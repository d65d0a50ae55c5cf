package com.drabetia.dictionary.french.util;

/** Base64 decoding of a text (Settings' public_key), done by the platform's decoder. */
public class Base64 {
    public static byte[] decode(String text) throws Base64DecoderException {
        try {
            return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }
}
