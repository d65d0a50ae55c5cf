/*
 * Declares, as abstract methods, what a concrete dictionary helper must supply on top of
 * SQLiteOpenHelper: preparing and opening the dictionary file, loading its data and index, and the
 * lookups that return definitions, suggestions, examples, similar words and phrase components.
 * Only the constructor and isEnglish carry code here, so every behaviour callers depend on lives
 * in the subclasses. Callers decide whether a result belongs to the English or the French side by
 * word id alone, through isEnglish.
 */
package com.drabetia.dictionary.french;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Base of the dictionary helpers: the dictionary file's life cycle and every lookup the screens make.
 * French word ids are below ENGLISH_START, English ids from it on.
 */
public abstract class MyDBHelper extends SQLiteOpenHelper {
    public static final int ENGLISH_START = 81699;
    public static final long DATABASE_SIZE = 68937728;

    /**
     * Protected, so only subclasses build a helper; the arguments go unchanged to
     * SQLiteOpenHelper.
     */
    protected MyDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Ids of zero or below also count as English, besides ids from ENGLISH_START on. For example,
     * 81698 is French, while 81699, 0 and -1 are English. SearchResultList uses ids of zero or
     * below for phrase text that is no dictionary word.
     */
    public static boolean isEnglish(int wordId) {
        return wordId <= 0 || wordId >= ENGLISH_START;
    }

    public abstract int createDataBase();
    public abstract boolean checkDataBase();
    public abstract int copyDataBase();
    public abstract String getFilePath();
    /**
     * SharedClass.openDB treats 0 as success and only then calls loadIndex. SearchActivity shows
     * its error only for a result below 0.
     */
    public abstract int open();
    public abstract boolean isOpen();
    public abstract void loadDictionary();
    public abstract void loadIndex();
    public abstract LinkedHashMap<String, ArrayList<String>> getSelectedDefinition(int wordId, String keyWord);
    public abstract LinkedHashMap<String, ArrayList<String>> getRandomWord(String dict);
    public abstract LinkedHashMap<String, ArrayList<String>> getRandomWord(String dict, boolean fullFilterEnabled);
    public abstract String getWordById(String wordId);
    public abstract int getIdByWord(String word);
    /**
     * SearchActivity iterates the returned array directly, so it must not be null; an empty array
     * is allowed.
     */
    public abstract SearchResults[] searchForSuggestions(String searchText, boolean includeHistory, boolean includeComplexSearch);
    /**
     * SearchActivity passes "" as pos and reads only the first value the map yields.
     */
    public abstract HashMap<String, ArrayList<String>> getFirstDefinitionForPos(int wordId, String pos);
    public abstract HashMap<String, String> getBasicInfoForWord(int wordId);
    public abstract ArrayList<Integer> getExplanationOrderForWord(int wordId, String sentence);
    public abstract LinkedHashMap<String, ArrayList<String>> getDefinitionForWord(int wordId);
    public abstract LinkedHashMap<String, String> getGrammarById(int wordId);
    public abstract LinkedHashMap<String, String> getChiDefById(int wordId);
    public abstract LinkedHashMap<String, ArrayList<String>> getEnglishExplanation(int wordId, boolean filter);
    public abstract ArrayList<ExampleSentenceList> getExampleSentence(int wordId, String sentence, boolean filter);
    public abstract ArrayList<ExampleSentenceList> getExampleSentence(int wordId, String sentence, boolean filter, int order);
    public abstract ArrayList<SearchResultList> getRelatedWords(int wordId, String sentence, boolean filter);
    public abstract ArrayList<String> getWordDefinitionList(int wordId);
    public abstract ArrayList<String> getWordDefinitionList(int wordId, int num);
    /**
     * SearchActivity calls this once with true and once with false and shows both lists together.
     */
    public abstract ArrayList<SearchResultList> getSimilarWordList(String keyword, boolean english);
    public abstract SearchResultList getExactMatchComponent(String component, String dict);
    public abstract SearchResultList getExactMatchComponent(String component);
    public abstract ArrayList<ArrayList<SearchResultList>> getWordComponents(String words);
    /**
     * SearchActivity passes "" as dict, flattens the inner lists into one list, and calls
     * resetAnalyzePercentage just before.
     */
    public abstract ArrayList<ArrayList<SearchResultList>> getWordComponents(String words, String dict);
    public abstract float getAnalyzePercentage();
    public abstract void resetAnalyzePercentage();
    public abstract void resetAnalyzePercentage2();
    public abstract String modifyTheDefinition(String s);
    public abstract int getWordCount(boolean isEnglish);
    public abstract String migrateOldFavorite(String key);
}
