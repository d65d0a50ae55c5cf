package com.drabetia.dictionary.french.soundex;

/** American Soundex codes, from commons-codec. */
public class Soundex extends org.apache.commons.codec.language.Soundex {
}
