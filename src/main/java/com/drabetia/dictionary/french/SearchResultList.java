package com.drabetia.dictionary.french;

import java.text.Normalizer;

/**
 * One word in a result list, with its word id (0 or below for text that is not a
 * dictionary word).
 */
public class SearchResultList {
    private final int wordId;
    private final String displayWord;
    private String word = "";
    private String pinyin = "";
    private String translate = "";
    private double score;

    /** A suggestion: id, headword, headword without accents, "", position of the typed text in it. */
    public SearchResultList(int wordId, String displayWord, String pinyin, String chsWord, int pos) {
        this(wordId, displayWord, pinyin, chsWord, "");
    }

    /** A word with its translation. */
    public SearchResultList(int wordId, String displayWord, String pinyin, String chsWord, String translate) {
        this.wordId = wordId;
        this.displayWord = displayWord;
        this.pinyin = pinyin;
        this.translate = translate;
    }

    /** A "did you mean" word with its likeness to the typed text. */
    public SearchResultList(int wordId, String displayWord, double score) {
        this(wordId, displayWord, "", "", "");
        this.score = score;
    }

    /** A part of a phrase: id, the text typed, the dictionary word, its phonetics. */
    public SearchResultList(int wordId, String displayWord, String word, String chsWord, String translate, String pinyin, String extra) {
        this(wordId, displayWord, pinyin, chsWord, translate);
        this.word = word;
    }

    /** Text of a phrase that is no dictionary word. */
    public SearchResultList(int wordId, String displayWord, String word, String chsWord, String translate, String pinyin) {
        this(wordId, displayWord, word, chsWord, translate, pinyin, "");
    }

    public static String removeAccents(String text) {
        if (text == null) return "";
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    public int getWordId() {
        return wordId;
    }

    public String getDisplayWord() {
        return displayWord;
    }

    public String getWord() {
        return word;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getTranslate() {
        return translate;
    }

    public double getScore() {
        return score;
    }
}
