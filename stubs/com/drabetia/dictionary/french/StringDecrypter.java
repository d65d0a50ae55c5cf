// Stand-in: decodes nothing. The dictionary's hidden columns are handed on as they are stored,
// and a code as the number it holds; our own dictionary data stores its values that way.
package com.drabetia.dictionary.french;

public class StringDecrypter {
    public static String decrypt(String value) {
        return value == null ? "" : value;
    }

    public static int decryptEncryptedCode(String code, int wordId) {
        try {
            return Integer.parseInt(code.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
