/*
 * Tests the quiz screen: opening it from the home menu, choosing a mode, answering, losing every
 * life, replaying, using hints, asking bookmarked words and speaking them, and confirming before
 * leaving. The right answer is found by card tag: exactly one card's tag is an integer holding its
 * points, and rightCard checks that. Questions arrive asynchronously and raise question_ready, so
 * waitFor advances the main looper's clock until a condition holds. tearDown restores the static
 * SharedClass flags and clears the favorites group, because that state is shared by every test in
 * the JVM.
 */
package com.drabetia.dictionary.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Table suffix joined to current_dict with an underscore when a bookmark is written, and the
     * group cleared in tearDown.
     */
    static final String FAVORITES = "favorite_dnbDHkhnMUABwrfR";
    /**
     * Parallel arrays: index i of CARDS and of TEXTS belong to the same answer card.
     */
    static final int[] CARDS = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};
    static final int[] TEXTS = {R.id.answer1_text, R.id.answer2_text, R.id.answer3_text, R.id.answer4_text};

    @After
    public void tearDown() {
        SharedClass.pro = false;
        // Restores the ratio after tests that raise it to 100.
        SharedClass.custom_ratio = 30;
        // historyDB is null when no test has opened it, so clearing is skipped then.
        if (SharedClass.historyDB != null) SharedClass.historyDB.b_clear(FAVORITES);
    }

    /** Opens the quiz from the home menu. */
    static GameActivity openQuiz() {
        BravoDict home = Robolectric.buildActivity(BravoDict.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.quiz_option);
        Intent intent = shadowOf(home).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // The mode chooser must be visible before a mode button can be tapped.
        assertEquals(View.VISIBLE, game.findViewById(R.id.select_area).getVisibility());
        return game;
    }

    /** Picks a mode and returns once the first question shows. */
    static GameActivity choose(GameActivity game, int option) {
        game.findViewById(option).performClick();
        waitFor(() -> game.question_ready);
        return game;
    }

    static GameActivity startQuiz(int option) {
        return choose(openQuiz(), option);
    }

    static void waitFor(BooleanSupplier condition) {
        // 300 rounds of 100 ms looper time give 30 s of simulated time. The 10 ms real sleep lets
        // background threads progress, and the loop fails with "timed out" if the condition never
        // holds.
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The one card the user should tap: the one whose tag holds its points. */
    static int rightCard(GameActivity game) {
        int right = -1;
        for (int i = 0; i < 4; i++) {
            // The regex accepts an optional minus sign followed by digits, so "25" or "-3" match
            // while any other tag does not. assertEquals(-1, right) fails if a second card
            // matches.
            if (game.findViewById(CARDS[i]).getTag().toString().matches("-?\\d+")) {
                assertEquals(-1, right);
                right = i;
            }
        }
        assertTrue(right >= 0);
        return right;
    }

    static void answer(GameActivity game, boolean right) {
        int card = rightCard(game);
        // A wrong tap uses the next card, wrapping around: if the right card is index 3, card 0 is
        // tapped.
        game.findViewById(CARDS[right ? card : (card + 1) % 4]).performClick();
    }

    static String score(GameActivity game, long score) {
        // Replaces % in the score string with the number formatted for the default locale, so 1200
        // becomes "1,200" under a US locale.
        return game.getString(R.string.score_text).replace("%", NumberFormat.getInstance().format(score));
    }

    @Test
    public void playLoseReplayKeepsBestScore() {
        GameActivity game = startQuiz(R.id.option3);
        View root = game.findViewById(R.id.game_area);
        assertFalse(text(root, R.id.question).isEmpty());
        for (int text : TEXTS) assertFalse(text(root, text).isEmpty());
        // The right card's tag holds the points it is worth, and the score after answering must
        // equal them.
        int points = Integer.parseInt(game.findViewById(CARDS[rightCard(game)]).getTag().toString());
        assertTrue(points > 0);

        answer(game, true);
        waitFor(() -> game.question_ready);
        assertEquals(score(game, points), text(root, R.id.score_text));

        // After miss n the remaining life is 3 - n, so 2, 1, 0. The fourth miss ends the game, so
        // no next question is awaited after it.
        for (int miss = 1; miss <= 4; miss++) {
            answer(game, false);
            if (miss < 4) {
                assertEquals(3 - miss, game.life);
                waitFor(() -> game.question_ready);
            }
        }
        waitFor(() -> game.findViewById(R.id.result_area).getVisibility() == View.VISIBLE);
        // Advances a further second so the result screen's delayed updates have run before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(5, ((ViewPager2) game.findViewById(R.id.viewpager)).getAdapter().getItemCount());
        String best = NumberFormat.getInstance().format(points);
        assertEquals(best, text(game.findViewById(R.id.result_area), R.id.best_score_field));
        // The best score is kept in default preferences under "MAX_SCORE_" plus the current
        // dictionary.
        assertEquals(points, PreferenceManager.getDefaultSharedPreferences(game).getLong("MAX_SCORE_" + LangConfig.current_dict, 0));

        // replay: a new game from zero, and the best score stays after losing it
        game.findViewById(R.id.btn_refresh).performClick();
        waitFor(() -> game.question_ready && game.findViewById(R.id.game_area).getVisibility() == View.VISIBLE);
        // Replay starts the score at zero.
        assertEquals(score(game, 0), text(root, R.id.score_text));
        for (int miss = 1; miss <= 4; miss++) {
            answer(game, false);
            if (miss < 4) waitFor(() -> game.question_ready);
        }
        waitFor(() -> game.findViewById(R.id.result_area).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second game scored 0, so the stored best from the first game stays.
        assertEquals(best, text(game.findViewById(R.id.result_area), R.id.best_score_field));
    }

    static void assertTwoWrongAnswersRemoved(GameActivity game) {
        // Runs the hint's delayed updates before the cards are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int removed = 0;
        for (int i = 0; i < 4; i++) {
            // A removed answer has empty text and a card that cannot be clicked; it is never the
            // right card, and exactly two are removed.
            if (text(game.findViewById(R.id.game_area), TEXTS[i]).isEmpty()) {
                assertFalse(game.findViewById(CARDS[i]).isClickable());
                assertTrue(i != rightCard(game));
                removed++;
            }
        }
        assertEquals(2, removed);
    }

    @Test
    public void premiumHintRemovesTwoWrongAnswers() {
        GameActivity game = openQuiz();
        // Set after the quiz opens but before the mode is chosen, so the game starts as a premium
        // one and shows the help button straight away.
        SharedClass.pro = true;
        choose(game, R.id.option1);
        assertEquals(View.VISIBLE, game.findViewById(R.id.btn_help).getVisibility());
        game.findViewById(R.id.btn_help).performClick();
        assertTwoWrongAnswersRemoved(game);
    }

    @Test
    public void freeUserGetsHintThroughRewardedAd() {
        GameActivity game = startQuiz(R.id.option3);
        waitFor(() -> game.findViewById(R.id.btn_help).getVisibility() == View.VISIBLE);
        game.findViewById(R.id.btn_help).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button of the dialog opened by the help button must end in the same two
        // removals as the premium hint.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTwoWrongAnswersRemoved(game);
    }

    @Test
    public void bookmarkedFrenchWordIsAskedAndSpokenInFrench() {
        GameActivity game = openQuiz();
        // Stores id 2 with "maison" and "house; home" under the dictionary's favorites table.
        SharedClass.historyDB.batchUpdate(LangConfig.current_dict + "_" + FAVORITES, HistoryDBHelper.encodeData(2, "maison", "house; home"));
        // At ratio 100 the test expects the question to come from the bookmark just added.
        SharedClass.custom_ratio = 100;
        choose(game, R.id.option2);
        assertEquals("maison", text(game.findViewById(R.id.game_area), R.id.question));
        assertEquals("house; home", text(game.findViewById(R.id.game_area), TEXTS[rightCard(game)]));

        shadowOf(game).clickMenuItem(R.id.speak_option);
        Intent check = new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // Drains started-for-result intents until the voice-data check appears, because other
        // intents may have been started first.
        waitFor(() -> {
            ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
            return started != null && check.filterEquals(started.intent);
        });
        // French must be available before the passing check result arrives, so the engine can set
        // its language to fr.
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        shadowOf(game).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine does not initialise by itself, so the success callback is fired by
        // hand; only then is the word spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("maison", shadowOf(tts).getLastSpokenText());
        assertEquals("fr", shadowOf(tts).getCurrentLanguage().getLanguage());

        answer(game, true);
        waitFor(() -> game.question_ready);
        assertTrue(game.score > 0);
    }

    @Test
    public void wordBookmarkedInItsDetailsIsAskedWithItsMeaningAndItsResultOpensIt() {
        SearchTest.details("maison").findViewById(R.id.bookmark).performClick();
        SharedClass.custom_ratio = 100;
        GameActivity game = startQuiz(R.id.option2);
        View root = game.findViewById(R.id.game_area);
        assertEquals("maison", text(root, R.id.question));
        // Bookmarked from the details screen, the word's right answer reads "house".
        assertEquals("house", text(root, TEXTS[rightCard(game)]));
        answer(game, true);
        for (int miss = 1; miss <= 4; miss++) {
            waitFor(() -> game.question_ready);
            answer(game, false);
        }
        waitFor(() -> game.findViewById(R.id.result_area).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager2 pager = game.findViewById(R.id.viewpager);
        // Builds and binds a holder for position 0 through the adapter directly instead of reading
        // the pager's laid-out children.
        RecyclerView.ViewHolder page = pager.getAdapter().createViewHolder((RecyclerView) pager.getChildAt(0), 0);
        pager.getAdapter().bindViewHolder(page, 0);
        View first = page.itemView;
        assertEquals("maison", text(first, R.id.question));
        assertEquals("house", text(first, R.id.answer));
        first.performClick();
        Intent details = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultDetails.class.getName(), details.getComponent().getClassName());
        // Tapping the result page opens ResultDetails with the word's id, 2.
        assertEquals(2, details.getIntExtra("id", 0));
    }

    @Test
    public void leavingAsksFirst() {
        GameActivity game = startQuiz(R.id.option3);
        // Back shows a confirmation dialog; the activity finishes only after the positive button
        // is pressed.
        game.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertFalse(game.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }
}
