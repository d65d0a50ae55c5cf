/*
 * Shows a live list of dictionary matches for the search box and opens the tapped word's details.
 * onCreate makes sure the shared helper exists, binds the results list to an adapter, and attaches
 * the text watcher only once SharedClass.openDB succeeds, so no search runs against an unopened
 * dictionary. Each edit calls search, which refills the shared list in place and notifies the
 * adapter. Each row's definition is fetched from the database in getView through firstDefinition.
 */
package com.drabetia.dictionary.french;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The search screen: suggestions while the user types (English and French, accents optional),
 * "did you mean" words when nothing matches, and the words of a phrase. A tapped word opens
 * ResultDetails, which comes back here on back.
 */
public class SearchActivity extends ActivityClass {
    EditText searchInput;
    TextView message;
    ArrayAdapter<SearchResultList> adapter;
    /**
     * Final because the adapter is built over this same list, so search must change its contents,
     * never replace it.
     */
    final ArrayList<SearchResultList> results = new ArrayList<SearchResultList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        slide = true;
        super.onCreate(savedInstanceState);
        // When the screen starts without a helper, the stored settings are loaded first, so initDB
        // picks up the stored current_dict.
        if (SharedClass.dbConnect == null) {
            SharedClass.loadDatabaseSettings(this);
            SharedClass.initDB(this);
        }
        setContentView(R.layout.search);
        setActionBar();
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        searchInput = findViewById(R.id.search_input);
        message = findViewById(R.id.search_message);
        ListView list = findViewById(R.id.search_list);
        adapter = new ArrayAdapter<SearchResultList>(this, R.layout.search_item, R.id.word, results) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses the row; both text views are then overwritten.
                // Each bind runs a database lookup through firstDefinition.
                View view = super.getView(position, convertView, parent);
                SearchResultList item = getItem(position);
                ((TextView) view.findViewById(R.id.word)).setText(item.getDisplayWord());
                ((TextView) view.findViewById(R.id.def)).setText(firstDefinition(item));
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openWord(results.get(position));
            }
        });
        // Returning here leaves the watcher unattached, so typing never queries a dictionary that
        // failed to open.
        if (SharedClass.openDB() < 0) {
            showMessage(getString(R.string.dictionary_error));
            return;
        }
        searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // This also fires for the setText of the searchWord extra below, which gives the
            // initial search.
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        String searchWord = getIntent().getStringExtra("searchWord");
        if (searchWord != null) {
            searchInput.setText(searchWord);
            searchInput.setSelection(searchWord.length());
        }
    }

    /** Suggestions; for a phrase without any, its words; for a word without any, similar words. */
    void search(String text) {
        // Empty or blank input leaves the list empty and, since info stays null, hides the
        // message.
        results.clear();
        // Runs of spaces collapse to one, so "  le   chat " becomes "le chat", and the space test
        // below sees only inner spaces.
        String trimmed = text.trim().replaceAll(" +", " ");
        String info = null;
        if (trimmed.length() > 0) {
            for (SearchResults group : SharedClass.dbConnect.searchForSuggestions(trimmed, true, true))
                results.addAll(group.getList());
            // The phrase fallback runs only when suggestions are empty and the text holds a space;
            // the percentage is reset before the analysis.
            if (results.isEmpty() && trimmed.contains(" ")) {
                SharedClass.dbConnect.resetAnalyzePercentage();
                for (ArrayList<SearchResultList> line : SharedClass.dbConnect.getWordComponents(trimmed, ""))
                    results.addAll(line);
                info = getString(R.string.phrase_words);
            } else if (results.isEmpty()) {
                results.addAll(SharedClass.dbConnect.getSimilarWordList(trimmed, true));
                results.addAll(SharedClass.dbConnect.getSimilarWordList(trimmed, false));
                info = getString(results.isEmpty() ? R.string.no_result : R.string.did_you_mean).replace("%", trimmed);
            }
        }
        showMessage(info);
        adapter.notifyDataSetChanged();
    }

    private void showMessage(String text) {
        message.setText(text);
        message.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /** The first translation of each part of speech; for a phrase part, the dictionary word it matched. */
    String firstDefinition(SearchResultList item) {
        // Phrase parts with no dictionary word get no definition line.
        if (item.getWordId() <= 0) return "";
        HashMap<String, ArrayList<String>> defs = SharedClass.dbConnect.getFirstDefinitionForPos(item.getWordId(), "");
        // Only the first entry the map yields is used, its strings joined with "; "; an empty map
        // falls through to "".
        for (ArrayList<String> list : defs.values()) return android.text.TextUtils.join("; ", list);
        return "";
    }

    void openWord(SearchResultList item) {
        // Text that is no dictionary word ignores the tap.
        if (item.getWordId() <= 0) return;
        Intent intent = new Intent(this, ResultDetails.class);
        intent.putExtra("id", item.getWordId());
        // Phrase parts carry the matched dictionary word in word; suggestions leave it "", so
        // their display word is sent instead.
        intent.putExtra("word", item.getWord().length() > 0 ? item.getWord() : item.getDisplayWord());
        intent.putExtra("suggestion", true);
        startActivity(intent);
        // This screen is closed once the details screen has been started.
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
