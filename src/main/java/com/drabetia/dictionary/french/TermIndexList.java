package com.drabetia.dictionary.french;

/** One entry of the term index: a one- or two-letter prefix and the first indexWordList id that starts with it. */
public class TermIndexList {
    private final String indexWord;
    private final int indexListId;

    public TermIndexList(String indexWord, int indexListId) {
        this.indexWord = indexWord;
        this.indexListId = indexListId;
    }

    public String getIndexWord() {
        return indexWord;
    }

    public int getIndexListId() {
        return indexListId;
    }
}
