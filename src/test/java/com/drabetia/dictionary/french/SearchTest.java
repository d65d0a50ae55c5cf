/*
 * Walks the dictionary as a user does: BravoDict's search box starts SearchActivity, whose
 * search_input fills search.results, and tapping a suggestion starts ResultDetails for a word id.
 * The @Before closes and drops the static database handles so each test begins without them, and
 * the @After closes the dictionary connection. details() is static and builds its own instance, so
 * other test classes can open a word's details screen too. The word ids and lists asserted here
 * come from the dictionary data the app opens.
 */
package com.drabetia.dictionary.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;

/** The dictionary as the user reaches it: home search box, search screen, a word's details. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Set by typeAtHome; package-private so the static details() can read it from the instance it
     * creates.
     */
    SearchActivity search;

    @Before
    public void reset() {
        if (SharedClass.historyDB != null) SharedClass.historyDB.close();
        SharedClass.historyDB = null;
        SharedClass.dbConnect = null;
        SharedClass.DB_PATH = "";
    }

    @After
    public void close() {
        // Only the dictionary connection is closed here; the history database is closed by the
        // next test's @Before.
        if (SharedClass.dbConnect != null) SharedClass.dbConnect.close();
    }

    /** Types text into the home screen's search box and opens the search screen it starts. */
    private void typeAtHome(String text) {
        BravoDict home = Robolectric.buildActivity(BravoDict.class).setup().get();
        ((EditText) home.findViewById(R.id.search_box)).setText(text);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** A word's details, opened from the first suggestion for the text typed at home. */
    static ResultDetails details(String text) {
        SearchTest test = new SearchTest();
        test.typeAtHome(text);
        ListView list = test.search.findViewById(R.id.search_list);
        // Clicks position 0 with the view the adapter builds for it, i.e. the first suggestion.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return Robolectric.buildActivity(ResultDetails.class, shadowOf(test.search).getNextStartedActivity()).setup().get();
    }

    private ArrayList<String> words(String text) {
        ((EditText) search.findViewById(R.id.search_input)).setText(text);
        ArrayList<String> words = new ArrayList<String>();
        for (SearchResultList item : search.results) words.add(item.getDisplayWord());
        return words;
    }

    private String message() {
        TextView view = search.findViewById(R.id.search_message);
        // Returns "" when the message view is hidden, so tests can compare against "" for no
        // message.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void prefixListsEnglishAndFrenchWords() {
        typeAtHome("ch");
        // Both languages are searched: "ch" gives six words, French first and English after, in
        // this exact order.
        assertEquals("[chat, chaise, château, chien, chair, cheese]", words("ch").toString());
        assertEquals("", message());
    }

    @Test
    public void accentsAreOptional() {
        typeAtHome("é");
        assertTrue(words("été").contains("été"));
        // Input without accents also finds accented words, e.g. "ete" finds "été" and "ecole"
        // finds "école".
        assertTrue(words("ete").contains("été"));
        assertTrue(words("ecole").contains("école"));
    }

    @Test
    public void misspellingGivesDidYouMean() {
        typeAtHome("a");
        // A misspelling gives close matches with the did-you-mean message: "aple" gives apple and
        // apply, and "pome" gives pomme.
        assertEquals("[apple, apply]", words("aple").toString());
        assertEquals(search.getString(R.string.did_you_mean), message());
        assertEquals("[pomme]", words("pome").toString());
    }

    @Test
    public void phraseGivesItsWords() {
        typeAtHome("b");
        // The double space still splits into exactly two words, listed with the phrase message;
        // the second result, house, has id 81703.
        ArrayList<String> words = words("big  house");
        assertEquals("[big, house]", words.toString());
        assertEquals(search.getString(R.string.phrase_words), message());
        assertEquals(81703, search.results.get(1).getWordId());
    }

    @Test
    public void unknownWordShowsNoResults() {
        typeAtHome("x");
        assertTrue(words("xyzzy").isEmpty());
        // Text with no matching word shows "No results for" with the text in quotes.
        assertTrue(words("§§").isEmpty());
        assertEquals("No results for \"§§\"", message());
    }

    @Test
    public void tappedSuggestionShowsDetailsAndBackReturnsToSearch() {
        typeAtHome("apple");
        ListView list = search.findViewById(R.id.search_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(search).getNextStartedActivity();
        // The first suggestion for "apple" passes word id 81699 in the "id" extra.
        assertEquals(81699, intent.getIntExtra("id", 0));
        ResultDetails details = Robolectric.buildActivity(ResultDetails.class, intent).setup().get();
        assertEquals("apple", ((TextView) details.findViewById(R.id.title)).getText().toString());
        String shown = texts(details.findViewById(R.id.details_list));
        for (String expected : new String[]{"1. pomme", "2. pommier", "a round fruit", "plural: apples",
                "I ate an apple.", "J'ai mangé une pomme.", "pomme - apple"})
            assertTrue(expected + " in " + shown, shown.contains(expected));
        assertTrue(((TextView) details.findViewById(R.id.phonetic)).getText().toString().contains("ˈæp.əl"));
        details.findViewById(R.id.speaker).performClick();
        // The speaker first starts a voice-data check for a result; a PASS answer and then a
        // successful engine init make it speak the title.
        Intent check = shadowOf(details).getNextStartedActivityForResult().intent;
        shadowOf(details).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("apple", engine.getLastSpokenText());
        // Back finishes the details screen and starts SearchActivity again.
        details.onBackPressed();
        assertTrue(details.isFinishing());
        assertEquals(SearchActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingVoiceDataShowsHintThatBackHidesFirst() {
        ResultDetails details = details("pomme");
        assertTrue(((TextView) details.findViewById(R.id.phonetic)).getText().toString().equals("la"));
        details.findViewById(R.id.speaker).performClick();
        Intent check = shadowOf(details).getNextStartedActivityForResult().intent;
        // Missing voice data shows the hint, and the first back press hides it instead of
        // finishing.
        shadowOf(details).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA, null);
        View hint = details.findViewById(R.id.hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        details.onBackPressed();
        assertEquals(View.GONE, hint.getVisibility());
        assertFalse(details.isFinishing());
    }

    @Test
    public void openedWordsGoToTheTopOfTheHistoryOnce() {
        // Opening apple again removes its older entry, so the history holds each word once, the
        // most recently opened first.
        details("apple");
        details("pomme");
        details("apple");
        ArrayList<String> history = new ArrayList<String>();
        for (SearchResultList entry : SharedClass.historyDB.b_query(HistoryDBHelper.HISTORY)) history.add(entry.getDisplayWord());
        assertEquals("[apple, pomme]", history.toString());
    }

    @Test
    public void bookmarkGoesToTheOnlyGroupOrThePickedOneAndASecondTapRemovesIt() {
        ResultDetails details = details("apple");
        Button bookmark = details.findViewById(R.id.bookmark);
        assertEquals(details.getString(R.string.add_bookmark), bookmark.getText().toString());
        // With only the default group, a tap bookmarks into FAVORITE at once and a second tap
        // removes it again.
        bookmark.performClick();
        assertTrue(SharedClass.historyDB.b_contains(81699, "apple", HistoryDBHelper.FAVORITE));
        assertEquals(details.getString(R.string.bookmarked), bookmark.getText().toString());
        bookmark.performClick();
        assertEquals(0, SharedClass.historyDB.checkBookmarkNum());
        assertEquals(details.getString(R.string.add_bookmark), bookmark.getText().toString());

        ArrayList<String> groups = SharedClass.getBookmarkGroup(details);
        // A second group makes the tap show a picker; the list shows the default group's label
        // first and then "Work", the stored name without its "_" suffix.
        groups.add("Work_abcdefghijklmnop");
        SharedClass.updateBookmarkGroup(details, groups);
        bookmark.performClick();
        ListView pick = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(details.getString(R.string.bookmark), pick.getAdapter().getItem(0));
        assertEquals("Work", pick.getAdapter().getItem(1));
        // Picking index 1 stores the word only in the Work group, and a freshly opened details
        // screen still shows it as bookmarked.
        pick.performItemClick(null, 1, 1);
        assertEquals(1, SharedClass.historyDB.checkBookmarkNum("Work_abcdefghijklmnop"));
        assertEquals(0, SharedClass.historyDB.checkBookmarkNum());
        bookmark = details("apple").findViewById(R.id.bookmark);
        assertEquals(details.getString(R.string.bookmarked), bookmark.getText().toString());
    }

    @Test
    public void anEmptyNoteIsRefusedAndANoteIsKeptInNotes() {
        ResultDetails details = details("apple");
        details.findViewById(R.id.note).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // An empty note is refused and the dialog stays open; the later note is stored trimmed, "
        // a red fruit " becoming "a red fruit".
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        HistoryGroupTest.findEdit(dialog.getWindow().getDecorView()).setText(" a red fruit ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        ArrayList<SearchResultList> notes = SharedClass.historyDB.notes_query(true);
        assertEquals(1, notes.size());
        assertEquals("apple", notes.get(0).getDisplayWord());
        assertEquals("a red fruit", notes.get(0).getTranslate());
    }

    private static String texts(ViewGroup group) {
        // Assumes every child of the list is a TextView and joins their texts with newlines; any
        // other child would throw a ClassCastException.
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++)
            all.append(((TextView) group.getChildAt(i)).getText()).append('\n');
        return all.toString();
    }
}
