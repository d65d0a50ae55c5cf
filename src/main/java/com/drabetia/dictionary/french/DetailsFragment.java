package com.drabetia.dictionary.french;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A word's details: headword with phonetics or article, definitions by part of speech, English
 * explanation, grammar, examples and related words, and a speaker through the device's TextToSpeech.
 * Opening a word records it in the history; its bookmark and note controls keep it in the user's groups.
 */
public class DetailsFragment extends Fragment {
    int wordId;
    String word = "", def;
    boolean sendWord = true, loaded, speakWhenReady;
    Boolean ttsAvailable;
    TextToSpeech tts;
    View root;
    LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.details, container, false);
        list = root.findViewById(R.id.details_list);
        root.findViewById(R.id.speaker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speak();
            }
        });
        root.findViewById(R.id.bookmark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBookmark();
            }
        });
        root.findViewById(R.id.note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNote();
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!loaded && SharedClass.dbConnect != null && SharedClass.dbConnect.isOpen()) load();
    }

    public void setId(int id) {
        wordId = id;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setDef(String def) {
        this.def = def;
    }

    public void setSendWord(boolean sendWord) {
        this.sendWord = sendWord;
    }

    /** Shows the headword in the title. */
    public void initTitle() {
        ((TextView) root.findViewById(R.id.title)).setText(word);
    }

    public View getHintView() {
        return root == null ? null : root.findViewById(R.id.hint);
    }

    public void hideAdAnimate() {
        final View ad = root.findViewById(R.id.ad_area);
        ad.animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
            public void run() {
                ad.setVisibility(View.GONE);
            }
        });
    }

    /** The result of the voice data check: speech on, or off with a hint. */
    public void setTTS(boolean available) {
        ttsAvailable = available;
        if (!available) {
            getHintView().setVisibility(View.VISIBLE);
            return;
        }
        if (tts == null) tts = new TextToSpeech(getActivity().getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.SUCCESS) {
                    setTTS(false);
                    return;
                }
                // The accents chosen in Settings: voice1 for English words, voice2 for French ones.
                String voice = MyDBHelper.isEnglish(wordId) ? SharedClass.voice1 : SharedClass.voice2;
                if (getString(R.string.en_uk).equals(voice)) voice = "en-GB";
                tts.setLanguage(voice == null ? (MyDBHelper.isEnglish(wordId) ? Locale.US : Locale.FRANCE) : Locale.forLanguageTag(voice));
                if (speakWhenReady) speak();
            }
        });
    }

    void speak() {
        if (ttsAvailable == null) {
            speakWhenReady = true;
            getActivity().startActivityForResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), 4);
        } else if (ttsAvailable) {
            speakWhenReady = false;
            tts.setSpeechRate(SharedClass.sound_speed / 100f + 1);
            tts.speak(word, TextToSpeech.QUEUE_FLUSH, null, "word");
        } else {
            getHintView().setVisibility(View.VISIBLE);
        }
    }

    void load() {
        loaded = true;
        MyDBHelper db = SharedClass.dbConnect;
        HashMap<String, String> info = db.getBasicInfoForWord(wordId);
        if (info.containsKey("word")) word = info.get("word");
        // The word opened goes to the top of the history.
        if (wordId > 0) SharedClass.historyDB.insert_dict(wordId, word, LangConfig.current_dict);
        else if (word.length() > 0) SharedClass.historyDB.insert_dict(word, def, wordId, LangConfig.current_dict);
        showBookmark();
        // With the extra data installed, an English word's phonetics are in the system chosen in Settings.
        String us = getString(R.string.US), uk = getString(R.string.UK);
        HashMap<String, String> extra = MyDBHelper.isEnglish(wordId) && SharedClass.dbExtra != null && SharedClass.dbExtra.isOpen()
                ? SharedClass.dbExtra.getPhonetic(SharedClass.dbExtra.getIdByWord(word)) : null;
        if (extra != null) {
            info.putAll(extra);
            if ("kk_dj".equals(SharedClass.eng_phonetic)) {
                us = getString(R.string.KK);
                uk = getString(R.string.DJ);
            }
        }
        String phonetic = "";
        if (info.containsKey("article")) phonetic = info.get("article");
        if (notEmpty(info.get("US_chsWord"))) phonetic += us + " /" + info.get("US_chsWord") + "/  ";
        if (notEmpty(info.get("UK_pinyin"))) phonetic += uk + " /" + info.get("UK_pinyin") + "/";
        ((TextView) root.findViewById(R.id.phonetic)).setText(phonetic.trim());

        Map<String, ArrayList<String>> defs = db.getDefinitionForWord(wordId);
        addHeader(R.string.definitions);
        boolean hasDefs = addGroups(defs);
        if (!hasDefs && def != null) addText(def, false);
        if (MyDBHelper.isEnglish(wordId)) {
            defs = db.getEnglishExplanation(wordId, false);
            if (!defs.isEmpty()) {
                addHeader(R.string.english_explanation);
                addGroups(defs);
            }
        }
        HashMap<String, String> grammar = db.getGrammarById(wordId);
        if (!grammar.isEmpty()) addHeader(R.string.grammar);
        for (Map.Entry<String, String> e : grammar.entrySet()) addText(e.getKey() + ": " + e.getValue(), false);
        ArrayList<ExampleSentenceList> examples = db.getExampleSentence(wordId, word, false);
        if (!examples.isEmpty()) addHeader(R.string.examples);
        for (ExampleSentenceList example : examples) {
            addText(example.getSentence(), false);
            addText(example.getTranslation(), true);
        }
        ArrayList<SearchResultList> related = db.getRelatedWords(wordId, word, false);
        if (!related.isEmpty()) addHeader(R.string.related_words);
        for (final SearchResultList item : related) {
            TextView view = addText(item.getDisplayWord() + " - " + item.getTranslate(), false);
            if (sendWord) view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ResultDetails.class);
                    intent.putExtra("id", item.getWordId());
                    intent.putExtra("word", item.getDisplayWord());
                    getActivity().startActivityForResult(intent, 1);
                }
            });
        }
    }

    /** The bookmark groups of the dictionary in use: every group but history and notes. */
    private ArrayList<String> bookmarkGroups() {
        ArrayList<String> groups = SharedClass.getBookmarkGroup(getActivity());
        groups.remove(HistoryDBHelper.HISTORY);
        groups.remove(HistoryDBHelper.NOTES);
        return groups;
    }

    private boolean isBookmarked() {
        for (String group : bookmarkGroups())
            if (SharedClass.historyDB.b_contains(wordId, word, group)) return true;
        return false;
    }

    void showBookmark() {
        ((Button) root.findViewById(R.id.bookmark)).setText(isBookmarked() ? R.string.bookmarked : R.string.add_bookmark);
    }

    /** Removes the word from its groups; else adds it to the only group, or to the one the user picks by its groups-screen name. */
    void toggleBookmark() {
        final ArrayList<String> groups = bookmarkGroups();
        if (isBookmarked()) {
            for (String group : groups) SharedClass.historyDB.b_delete(wordId, word, group);
            showBookmark();
        } else if (groups.size() <= 1) {
            bookmark(groups.isEmpty() ? HistoryDBHelper.FAVORITE : groups.get(0));
        } else {
            HistoryGroupAdapter names = new HistoryGroupAdapter(getActivity(), groups, null, SharedClass.historyDB);
            String[] items = new String[groups.size()];
            for (int i = 0; i < items.length; i++) items[i] = names.getItem(i);
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme).setTitle(R.string.bookmark).setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    bookmark(groups.get(which));
                }
            }).show();
        }
    }

    private void bookmark(String group) {
        SharedClass.historyDB.b_insert_dict(wordId, word, def, LangConfig.current_dict, group);
        showBookmark();
    }

    /** A note on the word, kept in the Notes group; OK leaves the dialog open while the note is empty. */
    void editNote() {
        final EditText input = new EditText(getActivity());
        input.setHint(R.string.note_hint);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme).setTitle(R.string.notes).setView(input)
                .setPositiveButton(R.string.ok, null).setNegativeButton(R.string.cancel, null).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String note = input.getText().toString().trim();
                        if (note.length() == 0) return;
                        SharedClass.historyDB.b_insert_dict(wordId, word, note, LangConfig.current_dict, HistoryDBHelper.NOTES);
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    private boolean addGroups(Map<String, ArrayList<String>> groups) {
        boolean any = false;
        for (Map.Entry<String, ArrayList<String>> e : groups.entrySet()) {
            if (e.getValue().isEmpty()) continue;
            if (e.getKey().length() > 0) addText(e.getKey(), true);
            // The definition display of Settings: one per line (list_mode), or in a paragraph.
            StringBuilder paragraph = new StringBuilder();
            for (int i = 0; i < e.getValue().size(); i++) {
                if (SharedClass.list_mode) addText((i + 1) + ". " + e.getValue().get(i), false);
                else paragraph.append(i > 0 ? "  " : "").append(i + 1).append(". ").append(e.getValue().get(i));
            }
            if (!SharedClass.list_mode) addText(paragraph.toString(), false);
            any = true;
        }
        return any;
    }

    private static boolean notEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    private void addHeader(int text) {
        TextView view = addText(getString(text), false);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setTextColor(SharedClass.getThemeColor(getActivity(), R.attr.title_color3));
        view.setPadding(0, (int) (12 * getResources().getDisplayMetrics().density), 0, 0);
    }

    private TextView addText(String text, boolean secondary) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextSize((secondary ? 14 : 16) * SharedClass.font_size_values[SharedClass.font_size_index]);
        view.setTextColor(SharedClass.getThemeColor(getActivity(), secondary ? R.attr.word_color3 : R.attr.word_color));
        if (secondary) view.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        list.addView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        if (tts != null) tts.shutdown();
        super.onDestroy();
    }
}
