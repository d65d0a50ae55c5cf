package com.drabetia.dictionary.french;

import java.util.ArrayList;

/** A group of search results: "suggest" (dictionary words) or "cache" (words kept from online look-ups). */
public class SearchResults {
    private final String type;
    private final ArrayList<SearchResultList> list;

    public SearchResults(String type, ArrayList<SearchResultList> list) {
        this.type = type;
        this.list = list;
    }

    public ArrayList<SearchResultList> getList() {
        return list;
    }
}
