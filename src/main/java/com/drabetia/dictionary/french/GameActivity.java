/*
 * Runs a four-option vocabulary quiz. Each round, a QuestionTask picks a word from the starting
 * intent, from the user's saved bookmark words, or at random from the dictionary database. Its
 * definitions become the correct option, three other random definitions fill the remaining cards,
 * and the task computes the word's points. A tap goes to checkAnswer, which flashes the cards and
 * either adds points and starts the next QuestionTask or takes a life; once lives run out,
 * showResult fills a results pager from the parallel question lists and stores the best score in
 * default shared preferences. A language mode chosen on the start screen filters saved words, and
 * a hint removes two marked wrong options, straight away for pro users or after a rewarded ad.
 * Word audio uses a MediaPlayer slot prepared by PrepareSoundTask under a timeout, with the
 * platform TextToSpeech engine as the fallback.
 */
package com.drabetia.dictionary.french;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity whose fields are shared between the UI thread, QuestionTask.doInBackground, the
 * prepare() loader thread and Timer threads; answer, isEnglish and the question lists are written
 * off the UI thread and read on it.
 */
public class GameActivity extends ActivityClass {
    /**
     * Green and red are blended into the answer cards by correct_anim and wrong_anim; green also
     * colours the score texts once a new best is passed, and red marks wrong rows in the results
     * pager.
     */
    final String CORRECT_COLOR = "#00C800";
    final String WRONG_COLOR = "#C80000";
    /**
     * Three preference key prefixes, each followed by the current dictionary name; onCreate takes
     * the largest of the three stored values as the best score, while showResult writes only the
     * MAX_SCORE_ key.
     */
    final String MAX_SCORE_ENG = "MAX_SCORE_ENG_";
    final String MAX_SCORE_OTHER = "MAX_SCORE_OTHER_";
    final String MAX_SCORE = "MAX_SCORE_";
    /**
     * Lives at the start of a game; checkAnswer ends the game only when life drops below zero, so
     * three wrong answers are survived and the fourth ends it.
     */
    final int MAX_LIFE = 3;
    final int MAX_ANSWER = 4;
    final int MIN_WORD_SIZE = 25;
    final int MAX_WORD_SIZE = 100;

    private Handler mainHandler = new Handler();

    int index = 1;
    /**
     * Slot of the correct option, 1 to MAX_ANSWER, drawn at the start of
     * QuestionTask.doInBackground and compared with the tapped card's number in checkAnswer.
     */
    int answer = 0;
    int life = MAX_LIFE; // 3
    /**
     * The word, word2 and word_id come from the starting intent; QuestionTask asks about that word
     * first when both id and word are set, and checkAnswer clears all three, so later questions
     * and replays are drawn at random.
     */
    String word = "";
    String word2 = "";
    String ans1 = "";
    String ans2 = "";
    String ans3 = "";
    String ans4 = "";
    int word_id;
    
    boolean create = false;
    boolean ready = false;

    /**
     * Set once a card is tapped so further taps on the same question are ignored; cleared in
     * resetGame and when onPostExecute shows the next question.
     */
    boolean answered = false;
    boolean isEnglish = false;
    /**
     * True while the correct-answer flash runs and for 300 ms after it;
     * QuestionTask.doInBackground loops on this flag before returning, so the next question does
     * not replace the cards mid-flash.
     */
    boolean animating = false;

    /**
     * True once a hint has been spent on the current question; it starts true, so the first
     * setQuestion takes its branch that clears it and begins loading a rewarded ad for non-pro
     * users.
     */
    boolean used_help = false;
    /**
     * When true, onBackPressed leaves without asking; it is set on the mode screen, after
     * confirming, on a home result and by the multi-window dialog, and prepare() clears it when a
     * game starts.
     */
    boolean tap_back = false;
    /**
     * Guards the three mode cards so only the first tap starts prepare().
     */
    boolean tap_word = false;
    /**
     * Language filter chosen on the start screen: 1 keeps English saved words and draws English
     * random words, -1 keeps the dictionary's other language, 0 keeps all; it stays 0 for
     * eng-dict, whose mode cards get no listeners.
     */
    int mode = 0;

    long start_time = 0;
    /**
     * Running score kept as a long; the animators narrow it to int, and showResult stores it when
     * it beats max_score.
     */
    long score = 0;
    long max_score = 0;

    /**
     * The tapped card and the card holding the correct option; correct_view also carries the
     * question's points as its tag, which checkAnswer parses.
     */
    CardView select_view = null;
    CardView correct_view = null;

    /**
     * Parallel per-question histories for the results pager. Ids and display words are appended in
     * QuestionTask.doInBackground when a question is built, and the chosen text and correctness in
     * checkAnswer. The id and word lists also let QuestionTask skip words already asked.
     */
    ArrayList<Integer> question_id_list = new ArrayList<Integer>();
    ArrayList<String> question_word_list = new ArrayList<String>();
    ArrayList<String> question_answer_list = new ArrayList<String>();
    ArrayList<Boolean> question_correct_list = new ArrayList<Boolean>();

    /**
     * user_word_list holds saved words gathered by prepare() after mode filtering and
     * de-duplication. resetGame copies them into selected_user_word_list, and QuestionTask removes
     * each pick from it, so a saved word is drawn from the pool at most once per game.
     */
    ArrayList<SearchResultList> user_word_list = new ArrayList<SearchResultList>();
    ArrayList<SearchResultList> selected_user_word_list = new ArrayList<SearchResultList>();

    /**
     * Only one question loads at a time: setQuestion cancels the previous task before starting a
     * new one.
     */
    QuestionTask questionTask;

    AudioManager audioManager;
    OnAudioFocus onAudioFocus;
    /**
     * Audio state is kept as parallel lists indexed by slot, where a slot is a view's position in
     * speakerList; setUpSound appends one entry to each of these lists for every newly registered
     * view.
     */
    ArrayList<MediaPlayer> playerList;
    ArrayList<View> speakerList;
    ArrayList<ProgressBar> progressBarList;
    String soundWord = "";
    String soundPath;
    ArrayList<Boolean> playerReadyList;
    ArrayList<PrepareSoundTask> playerTaskList;
    /**
     * Pending timeout per slot; a non-null entry means preparation is under way, and once
     * SoundTimerTask sets it back to null, PreparedListener and ErrorListener return early for
     * that slot.
     */
    ArrayList<Timer> playerTimerList;

    private InterstitialAd interstitial_adview_admob;
    private InterstitialAd interstitial_adview;
    /**
     * Set by the rewarded ad's earn callback and read when the ad closes, to choose between
     * running the hint and loading another ad.
     */
    private boolean get_reward = false;
    /**
     * False while a rewarded ad load is in flight; set true when the load succeeds, fails or times
     * out after 15 s, or at once when there is no connection, so true means no load is pending.
     */
    private boolean load_ads;
    AdsTimerTask timer_task;

    ValueAnimator correct_anim;
    ValueAnimator wrong_anim;
    ValueAnimator score_anim;
    ValueAnimator score_increase_anim;

    QuestionPagerAdapter adapter;

    private MenuItem btnSpeak;
    AlertDialog dialog;
    /**
     * Set only once QuestionTask has filled the cards; the help button ignores taps until then.
     */
    boolean question_ready = false;

    private TextToSpeech mTts;
    /**
     * tts_ready becomes true in the TextToSpeech init callback; tts_id and speak_lang remember the
     * slot and language to speak once the voice-data check and engine init have finished.
     */
    boolean tts_ready = false;
    private String speak_lang;
    private int tts_id;

    private RewardedAd rewardedAd;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Builds the game screen. When recreated, it reloads the shared database and preference state;
     * otherwise it reads the requested word from the intent. It then wires the answer, help,
     * refresh and mode listeners and builds the flash animators. For eng-dict it skips the mode
     * screen and calls prepare() straight away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();

        slide = true;

        super.onCreate(savedInstanceState);

        isEnglish = false;

        // Starting with used_help true makes the first setQuestion clear the flag and, for non-pro
        // users, start a rewarded ad load.
        used_help = true;

        // After recreation the shared SharedClass state is reloaded; the intent extras are not
        // read in that case, so word_id stays 0 and the game begins with a random word.
        if (savedInstanceState != null) {
            SharedClass.loadDatabaseSettings(this);

            SharedClass.checkPro(this);
            SharedClass.initDB(this);
            SharedClass.loadAndApplyPreferences(this);
        } else {
            word_id = intent.getIntExtra("id", 0);
            word = intent.getStringExtra("word");
            if (intent.hasExtra("word2")) {
                word2 = intent.getStringExtra("word2");
            }

        }

        if (LangConfig.current_dict.equals("eng-dict"))  {
            isEnglish = true;
        }

        create = true;

        // finish() only schedules closing, so the setup below still runs in this call when the
        // database fails to open.
        if (SharedClass.openDB() < 0) {
            finish();
        }

        setContentView(R.layout.game_activity);

        setActionBar();

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        Drawable drawable = getResources().getDrawable(R.drawable.home);
        drawable.setColorFilter(SharedClass.getThemeColor(this, R.attr.title_color), PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setHomeAsUpIndicator(drawable);

        // getStringExtra gives null when the extra is absent, and QuestionTask calls
        // word.length(), so null becomes empty.
        if (word == null) word = "";

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The best score is the largest of the three stored keys for this dictionary; for example,
        // stored values 1200, 900 and 1500 give 1500.
        max_score = sharedPrefs.getLong(MAX_SCORE_ENG + LangConfig.current_dict, 0);
        max_score = Math.max(max_score, sharedPrefs.getLong(MAX_SCORE_OTHER + LangConfig.current_dict, 0));
        max_score = Math.max(max_score, sharedPrefs.getLong(MAX_SCORE + LangConfig.current_dict, 0));

        // Each card passes its fixed slot number 1 to 4, which checkAnswer compares with answer.
        View.OnClickListener answer_listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(1);
            }
        };
        findViewById(R.id.answer1).setOnClickListener(answer_listener1);

        View.OnClickListener answer_listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(2);
            }
        };
        findViewById(R.id.answer2).setOnClickListener(answer_listener2);

        View.OnClickListener answer_listener3 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(3);
            }
        };
        findViewById(R.id.answer3).setOnClickListener(answer_listener3);

        View.OnClickListener answer_listener4 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(4);
            }
        };
        findViewById(R.id.answer4).setOnClickListener(answer_listener4);

        // Hint button. It does nothing before a question is shown or after a hint was used on the
        // current question. Pro users get the two marked wrong options removed at once; others are
        // offered a rewarded ad in a dialog.
        View.OnClickListener help_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!question_ready) return;

                if (used_help) return;
                if (SharedClass.pro) {
                    hideOptions();
                    return;
                }

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int i) {
                        // Only the neutral button leads to the ad, since it is the only button the
                        // dialog sets.
                        if (i == DialogInterface.BUTTON_NEUTRAL) {
                            SharedClass.appendLog("load_ads " + load_ads + " ");
                            // load_ads true with an ad in hand means a finished load; when the
                            // load failed or timed out, rewardedAd is null and the else branch
                            // starts a new load.
                            if (load_ads) {
                                if (rewardedAd != null) {
                                    // Cleared before showing, so a reward from an earlier ad
                                    // cannot unlock this hint.
                                    get_reward = false;

                                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback()
                                    {
                                        @Override
                                        public void onAdShowedFullScreenContent()
                                        {
                                            try {
                                                if (dialog != null) {
                                                    dialog.cancel();
                                                }
                                            } catch (Exception e) {

                                            }
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError)
                                        {
                                            SharedClass.appendLog("onRewardedAdFailedToShow " + adError);
                                            try {
                                                if (dialog != null) {
                                                    dialog.cancel();
                                                }
                                            } catch (Exception e) {

                                            }

                                            findViewById(R.id.btn_help).setVisibility(View.INVISIBLE);

                                            loadInterstitial();
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent()
                                        {
                                            // A RewardedAd is shown once, so the reference is
                                            // dropped on dismissal and the next hint needs a fresh
                                            // load.
                                            rewardedAd = null;

                                            // Reward earned: the help card is recoloured and made
                                            // unclickable, and the two marked wrong options are
                                            // removed. Closing without the reward hides the button
                                            // and starts loading another ad.
                                            if (get_reward) {
                                                ((CardView)findViewById(R.id.btn_help)).setCardBackgroundColor(SharedClass.getThemeColor(GameActivity.this, R.attr.word_color5));
                                                findViewById(R.id.btn_help).setClickable(false);
                                                hideOptions();
                                            } else {
                                                findViewById(R.id.btn_help).setVisibility(View.INVISIBLE);
                                                loadInterstitial();
                                            }

                                        }
                                    });

                                    rewardedAd.show(GameActivity.this, new OnUserEarnedRewardListener()
                                    {
                                        @Override
                                        public void onUserEarnedReward(RewardItem rewardItem)
                                        {
                                            SharedClass.appendLog("onUserEarnedReward ");
                                            get_reward = true;
                                        }
                                    });
                                } else {
                                    // No ad is ready although no load is pending, so the dialog
                                    // closes, the button is hidden and a new load starts.
                                    dialog.cancel();
                                    findViewById(R.id.btn_help).setVisibility(View.INVISIBLE);
                                    loadInterstitial();
                                }
                            }
                        }

                        // Runs after whichever branch above, so pressing the button closes the
                        // dialog and hides the help button at once; the ad callbacks act later.
                        dialog.cancel();
                        findViewById(R.id.btn_help).setVisibility(View.INVISIBLE);
                    }
                };

                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this, R.style.AlertDialogTheme);
                    builder.setTitle(R.string.get_more_hint);
                    builder.setMessage(getString(R.string.hint_msg));

                    builder.setNeutralButton(getString(R.string.get_hint), dialogClickListener);

                    AlertDialog alertDialog = builder.create();

                    alertDialog.show();
                } catch (Exception e) {

                }
            }
        };
        findViewById(R.id.btn_help).setOnClickListener(help_listener);

        // Play-again button on the result screen: it resets all game state, starts the first
        // question, then fades the game area in over 500 ms and the result area out.
        View.OnClickListener refresh_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetGame();
                setQuestion();

                try {
                    // The animator is created on the listener object and then retargeted with
                    // setTarget, so the alpha change applies to the game area view.
                    ObjectAnimator animation = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
                    animation.setDuration(500);
                    animation.setTarget(findViewById(R.id.game_area));
                    animation.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animator) {
                            findViewById(R.id.game_area).setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            animating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    animation.start();

                    ObjectAnimator animation2 = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
                    animation2.setDuration(500);
                    animation2.setTarget(findViewById(R.id.result_area));
                    animation2.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            findViewById(R.id.result_area).setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    animation2.start();
                } catch (Exception ex) {
                    // If the fades cannot be built, the areas are switched instantly and animating
                    // is cleared, so QuestionTask is not left waiting.
                    animating = false;
                    findViewById(R.id.result_area).setVisibility(View.GONE);
                    findViewById(R.id.game_area).setVisibility(View.VISIBLE);
                }
            }
        };
        findViewById(R.id.btn_refresh).setOnClickListener(refresh_listener);

        // The mode choice is shown first; eng-dict has a single language, so it goes straight to
        // the game.
        findViewById(R.id.game_area).setVisibility(View.GONE);
        findViewById(R.id.result_area).setVisibility(View.GONE);
        findViewById(R.id.select_area).setVisibility(View.VISIBLE);

        if (LangConfig.current_dict.equals("eng-dict"))  {
            findViewById(R.id.select_area).setVisibility(View.GONE);
            findViewById(R.id.game_area).setVisibility(View.VISIBLE);
            prepare();
        }

        //----------------------------------------------------------------- correct wrong animation
        correct_anim = ValueAnimator.ofFloat(0, 1);
        // Card flash: the value runs 0 to 1 over 200 ms and plays three times because of two
        // repeats, about 600 ms in all, blending the base card colour toward green.
        correct_anim.setDuration(200);
        correct_anim.setRepeatCount(2);
        correct_anim.setRepeatMode(ValueAnimator.RESTART);
        correct_anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float mul = (Float) animation.getAnimatedValue();

                if (correct_view != null) {
                    if (SharedClass.isStandardTheme) {
                        correct_view.setCardBackgroundColor(ColorUtils.blendARGB(getResources().getColor(R.color.black), Color.parseColor(CORRECT_COLOR), mul));
                    } else {
                        correct_view.setCardBackgroundColor(ColorUtils.blendARGB(SharedClass.getThemeColor(GameActivity.this, R.attr.theme_color), Color.parseColor(CORRECT_COLOR), mul));
                    }
                }
            }
        });
        // animating is raised when the flash starts and lowered 300 ms after it ends, which holds
        // back QuestionTask until then.
        correct_anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animating = true;

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (correct_view != null && select_view != null) {
                    if (correct_view == select_view) {
                        if (mainHandler != null) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    animating = false;
                                }
                            }, 300);
                        }
                    } else {
                        if (life >= -1) {
                            if (mainHandler != null) {
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        animating = false;
                                    }
                                }, 300);
                            }
                        }
                    }
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }


            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // Same timing as correct_anim, but on the tapped card and toward red; it has no listener,
        // so the hold on the next question comes from correct_anim, which checkAnswer starts on
        // each answer.
        wrong_anim = ValueAnimator.ofFloat(0, 1);
        wrong_anim.setDuration(200);
        wrong_anim.setRepeatCount(2);
        wrong_anim.setRepeatMode(ValueAnimator.RESTART);
        wrong_anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float mul = (Float) animation.getAnimatedValue();

                if (select_view != null) {
                    if (SharedClass.isStandardTheme) {
                        select_view.setCardBackgroundColor(ColorUtils.blendARGB(getResources().getColor(R.color.black), Color.parseColor(WRONG_COLOR), mul));
                    } else {
                        select_view.setCardBackgroundColor(ColorUtils.blendARGB(SharedClass.getThemeColor(GameActivity.this, R.attr.theme_color), Color.parseColor(WRONG_COLOR), mul));
                    }
                }
            }
        });

        // Fades the "+ points" label in three times over about 600 ms, making it visible at start
        // and hiding it at the end.
        score_increase_anim = ValueAnimator.ofFloat(0, 1);
        score_increase_anim.setDuration(200);
        score_increase_anim.setRepeatCount(2);
        score_increase_anim.setRepeatMode(ValueAnimator.RESTART);
        score_increase_anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float mul = (Float) animation.getAnimatedValue();

                findViewById(R.id.score_increase_text).setAlpha(mul);
            }
        });
        score_increase_anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                findViewById(R.id.score_increase_text).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                findViewById(R.id.score_increase_text).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }


            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        // A TextView's marquee scrolls only while the view is selected, so the answer texts are
        // selected up front.
        findViewById(R.id.answer1_text).setSelected(true);
        findViewById(R.id.answer2_text).setSelected(true);
        findViewById(R.id.answer3_text).setSelected(true);
        findViewById(R.id.answer4_text).setSelected(true);

        SharedClass.setTint(this, (ImageView)findViewById(R.id.help_img), R.drawable.help, SharedClass.getThemeColorResource(this, R.attr.word_color3), SharedClass.getThemeColorResource(this, R.attr.word_color3), SharedClass.getThemeColorResource(this, R.attr.word_color3), false);

        // Sound files live in a sound folder inside the app's files directory; PrepareSoundTask
        // creates the folder and onDestroy deletes the _process.wav files in it.
        soundPath = this.getFilesDir().toString();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        playerList = new ArrayList<MediaPlayer>();
        speakerList = new ArrayList<View>();
        progressBarList = new ArrayList<ProgressBar>();
        playerReadyList = new ArrayList<Boolean>();
        playerTaskList = new ArrayList<PrepareSoundTask>();
        playerTimerList = new ArrayList<Timer>();

        if (SharedClass.isStandardTheme) {
            (((TextView) findViewById(R.id.question))).setTextColor(getResources().getColor(R.color.black));
            (((TextView) findViewById(R.id.answer1_text))).setTextColor(getResources().getColor(R.color.white));
            (((TextView) findViewById(R.id.answer2_text))).setTextColor(getResources().getColor(R.color.white));
            (((TextView) findViewById(R.id.answer3_text))).setTextColor(getResources().getColor(R.color.white));
            (((TextView) findViewById(R.id.answer4_text))).setTextColor(getResources().getColor(R.color.white));
            SharedClass.setTint(this, (ImageView) findViewById(R.id.help_img), R.drawable.help, R.color.white, R.color.white, R.color.white, false);
            (((TextView) findViewById(R.id.score))).setTextColor(getResources().getColor(R.color.black));
            (((TextView) findViewById(R.id.score_field))).setTextColor(getResources().getColor(R.color.black));
            (((TextView) findViewById(R.id.best_score))).setTextColor(getResources().getColor(R.color.black));
            (((TextView) findViewById(R.id.best_score_field))).setTextColor(getResources().getColor(R.color.black));
            ((CardView) findViewById(R.id.btn_refresh)).setCardBackgroundColor(getResources().getColor(R.color.black));
        }

        // For dictionaries other than eng-dict, the user picks the practice language first; each
        // option card sets mode and starts prepare() once.
        if (!LangConfig.current_dict.equals("eng-dict")) {
            if (btnSpeak != null) {
                btnSpeak.setVisible(false);
            }

            View.OnClickListener onClickModeListener1 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tap_word) return;
                    mode = 1;
                    tap_word = true;
                    prepare();
                }
            };

            View.OnClickListener onClickModeListener2 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tap_word) return;
                    mode = -1;
                    tap_word = true;
                    prepare();
                }
            };

            View.OnClickListener onClickModeListener3 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tap_word) return;
                    mode = 0;
                    tap_word = true;
                    prepare();
                }
            };

            findViewById(R.id.option3).setOnClickListener(onClickModeListener3);
            findViewById(R.id.option1).setOnClickListener(onClickModeListener1);
            findViewById(R.id.option2).setOnClickListener(onClickModeListener2);

            ((TextView)findViewById(R.id.option3).findViewById(R.id.title)).setText(R.string.practice_mixed);
            ((TextView)findViewById(R.id.option1).findViewById(R.id.title)).setText(R.string.practice_eng);

            ((TextView)findViewById(R.id.option2).findViewById(R.id.title)).setText(getString(R.string.practice_lang).replace("%", LangConfig.getLangName2(this, LangConfig.current_dict)));
            // The header icon is scaled to twice its view's layout size before tinting. Any
            // failure, including running out of memory or a drawable that is not a BitmapDrawable,
            // falls back to the unscaled drawable.
            ImageView iconView = (ImageView)findViewById(R.id.header).findViewById(R.id.icon);

            try {
                BitmapDrawable iconDrawable = ((BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.exercise));
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(iconDrawable.getBitmap(), iconView.getLayoutParams().width * 2, iconView.getLayoutParams().height * 2, false);


                SharedClass.setTint(this, iconView, new BitmapDrawable(getResources(), scaledBitmap), SharedClass.getThemeColorResource(this, R.attr.title_color3), SharedClass.getThemeColorResource(this, R.attr.title_color3), SharedClass.getThemeColorResource(this, R.attr.title_color3), false);
            } catch (Exception | OutOfMemoryError ex) {
                iconView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exercise));
            }
        }
    }

    /**
     * Handles two kinds of result. A child screen asking to go home is passed up with tap_back
     * set, so no confirmation appears. Request code 4 is the voice-data check started in speakTTS,
     * and its outcome decides whether setTTS creates the TextToSpeech engine.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);

        SharedClass.appendLog("onActivityResult index engdef " + index);
        if (resultCode == RESULT_OK && dataIntent.getBooleanExtra("home", false) == true && index > 0) {
            SharedClass.appendLog("auto home " + index);
            Intent intent = new Intent();
            intent.putExtra("home", true);
            setResult(Activity.RESULT_OK, intent);

            tap_back = true;
            onBackPressed();
            return;
        }

        switch (requestCode) {
            case 4:
                switch (resultCode) {
                    // Only a passing check creates the engine; each failure code makes setTTS show
                    // the error toast instead.
                    case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS:
                        // success, create the TTS instance
                        SharedClass.appendLog("TTS OK");
                        setTTS(true);
                        break;
                    case TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA:
                        SharedClass.appendLog("CHECK_VOICE_DATA_BAD_DATA");
                        setTTS(false);
                        break;
                    case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA:
                        SharedClass.appendLog("CHECK_VOICE_DATA_MISSING_DATA");
                        setTTS(false);
                        break;
                    case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME:
                        SharedClass.appendLog("CHECK_VOICE_DATA_MISSING_VOLUME");
                        setTTS(false);
                        break;
                    case TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL:
                        SharedClass.appendLog("CHECK_VOICE_DATA_FAIL");
                        setTTS(false);
                        break;
                }
                break;
            default:
                if (resultCode == RESULT_OK) {
                    dataIntent.getStringExtra("searchWord");
                }

                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * pause, inherited, is cleared here; PreparedListener and speakTTS skip starting sound while
     * it is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        create = false;
        pause = false;
    }

    /**
     * When the activity is only pausing, the players are stopped on a background thread and speech
     * is halted; when finishing, onDestroy releases them instead.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (!isFinishing()) {
            new Thread(stopPlayerRunnable).start();

            if (mTts != null) {
                mTts.stop();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Teardown in order: animators, the question task, the handler, the question lists and
     * adapter, ad references and the audio slot lists. A background thread then releases the
     * players, cancels sound tasks and timers, and deletes cached _process.wav files. Finally
     * audio focus is abandoned and the TTS engine shut down.
     */
    @Override
    public void onDestroy() {
        try {
            if (correct_anim != null) {
                correct_anim.cancel();
            }
        } catch (Exception ex) {

        }
        correct_anim = null;

        try {
            if (wrong_anim != null) {
                wrong_anim.cancel();
            }
        } catch (Exception ex) {

        }
        wrong_anim = null;

        try {
            if (score_anim != null) {
                score_anim.cancel();
            }
        } catch (Exception ex) {

        }
        score_anim = null;

        try {
            if (score_increase_anim != null) {
                score_increase_anim.cancel();
            }
        } catch (Exception ex) {

        }
        score_increase_anim = null;

        try {
            if (questionTask != null && !questionTask.isCancelled()) {
                questionTask.cancel(true);
            }
        } catch (Exception ex) {

        }
        questionTask = null;

        correct_view = null;
        select_view = null;

        // With mainHandler null, code that checks it before posting, such as the correct_anim end
        // listener and prepare(), posts nothing more.
        mainHandler = null;

        if (question_id_list != null) {
            question_id_list.clear();
        }
        question_id_list = null;

        if (question_word_list != null) {
            question_word_list.clear();
        }
        question_word_list = null;

        if (question_answer_list != null) {
            question_answer_list.clear();
        }
        question_answer_list = null;

        if (question_correct_list != null) {
            question_correct_list.clear();
        }
        question_correct_list = null;

        if (user_word_list != null) {
            user_word_list.clear();
        }
        user_word_list = null;

        // adapter.clear() empties the lists it holds, which are the same list objects the activity
        // passed to it in showResult.
        if (adapter != null) {
            adapter.clear();
        }
        adapter = null;

        btnSpeak = null;

        interstitial_adview = null;
        interstitial_adview_admob = null;

        rewardedAd = null;

        if (timer_task != null) {
            try {
                timer_task.cancel();
            } catch (Exception ex) {

            }
        }
        timer_task = null;
        //----------------------------------------------------------------sound

        try {
            speakerList.clear();
            progressBarList.clear();
            playerReadyList.clear();
        } catch (Exception ex) {

        }

        speakerList = null;
        progressBarList = null;
        playerReadyList = null;

        // Releasing players and deleting files happen off the UI thread; the lists are nulled only
        // afterwards, so callbacks that null-check them stop once cleanup has run.
        new Thread() {
            @Override
            public void run() {
                super.run();

                //release players
                try {
                    if (playerList != null) {
                        for (MediaPlayer player : playerList) {
                            player.release();
                        }
                        playerList.clear();
                    }
                } catch (Exception ex) {
                    SharedClass.appendLog(ex);
                }

                //release process tasks
                try {
                    if (playerTaskList != null) {
                        for (PrepareSoundTask task : playerTaskList) {
                            if (!task.isCancelled() || task.getStatus() != AsyncTask.Status.FINISHED) {
                                task.cancel(true);
                            }
                        }
                        playerTaskList.clear();
                    }
                } catch (Exception ex) {
                    SharedClass.appendLog(ex);
                }

                //release timers
                try {
                    if (playerTimerList != null) {
                        for (Timer timer : playerTimerList) {
                            timer.cancel();
                        }
                        playerTimerList.clear();
                    }
                } catch (Exception ex) {
                    SharedClass.appendLog(ex);
                }

                //delete cached files
                try {
                    final File folder = new File(soundPath + File.separator + "sound" + File.separator);

                    if (folder.exists()) {
                        File[] listOfFiles = folder.listFiles();

                        if (listOfFiles != null) {
                            for (File file : listOfFiles) {
                                SharedClass.appendLog(file.getName());
                                // Only files whose names end in _process.wav are deleted; other
                                // files in the sound folder are kept.
                                if (file.getName().endsWith("_process.wav")) {
                                    SharedClass.appendLog(file.getName() + " del");
                                    file.delete();
                                }
                            }
                        }
                    }

                } catch (Exception ex) {
                    SharedClass.appendLog(ex);
                }

                playerList = null;
                playerTaskList = null;
                playerTimerList = null;
            }
        }.
            start();

        // Audio focus calls on AudioManager exist from API level 8.
        if (Build.VERSION.SDK_INT >= 8) {
            if (audioManager != null && onAudioFocus != null) {
                audioManager.abandonAudioFocus(onAudioFocus);
            }
        }

        audioManager = null;
        onAudioFocus = null;

        //release speaker
        if (mTts != null) {
            mTts.shutdown();
        }
        //-----------------------------------------------------------------
        if (user_word_list != null) {
            user_word_list.clear();
        }
        user_word_list = null;

        if (selected_user_word_list != null) {
            selected_user_word_list.clear();
        }
        selected_user_word_list = null;

        super.onDestroy();
    }

    /**
     * The loop tints every item except the last, then the speak item is tinted explicitly. The
     * speak item is hidden for dictionaries other than eng-dict until resetGame or prepare shows
     * it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.game_options, menu);

        btnSpeak = menu.findItem(R.id.speak_option);

        int color = SharedClass.getThemeColor(this, R.attr.title_color);

        for (int i = 0; i < menu.size() - 1; i++) {
            SharedClass.appendLog("onCreateOptionsMenu " + menu.getItem(i).getTitle());
            SharedClass.setItemIconColor(this, color, menu.getItem(i));
        }

        SharedClass.setItemIconColor(this, color, btnSpeak);

        if (!LangConfig.current_dict.equals("eng-dict")) {
            if (btnSpeak != null) {
                btnSpeak.setVisible(false);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Speaks the current question word through the slot keyed by a null view, which is the one
        // setUpSound registers for quiz words; the voice follows isEnglish as QuestionTask last
        // set it.
        if (id == R.id.speak_option) {
            if (isEnglish)  {
                speakString(null, SharedClass.voice1, soundWord);
            } else {
                speakString(null, SharedClass.voice2, soundWord);
            }

            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * From the mode screen, back leaves at once. During a game it plays a sound and asks for
     * confirmation, and Yes calls back in with tap_back set so super.onBackPressed runs.
     */
    @Override
    public void onBackPressed() {
        if (findViewById(R.id.select_area).getVisibility() == View.VISIBLE) {
            tap_back = true;
        }

        if (!tap_back) {
            SharedClass.playSound(this, R.raw.home);
            try {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            dialog.cancel();
                            tap_back = true;
                            onBackPressed();
                        } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.cancel();
                        }
                    }
                };

                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                    builder.setTitle(R.string.oops);
                    builder.setMessage(getString(R.string.leave_exercise_msg));
                    builder.setPositiveButton(getString(R.string.yes), dialogClickListener);
                    builder.setNegativeButton(getString(R.string.no), dialogClickListener);

                    AlertDialog alertDialog = builder.create();

                    alertDialog.show();
                } catch (Exception e) {

                }
            } catch (Exception ex) {
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns the board to a fresh game: default card colours, empty tags so no card stays marked
     * for the hint, blank texts, a hidden help button, a detached results pager, cleared
     * histories, a refilled saved-word pool, zero score, full lives and stopped animators. Any
     * exception finishes the activity.
     */
    private void resetGame() {
        try {
            if (btnSpeak != null) {
                btnSpeak.setVisible(true);
            }

            SharedClass.playSound(this, R.raw.start);

            if (SharedClass.isStandardTheme) {
                ((CardView) findViewById(R.id.answer1)).setCardBackgroundColor(getResources().getColor(R.color.black));
                ((CardView) findViewById(R.id.answer2)).setCardBackgroundColor(getResources().getColor(R.color.black));
                ((CardView) findViewById(R.id.answer3)).setCardBackgroundColor(getResources().getColor(R.color.black));
                ((CardView) findViewById(R.id.answer4)).setCardBackgroundColor(getResources().getColor(R.color.black));
            } else {
                ((CardView) findViewById(R.id.answer1)).setCardBackgroundColor(SharedClass.getThemeColor(this, R.attr.theme_color));
                ((CardView) findViewById(R.id.answer2)).setCardBackgroundColor(SharedClass.getThemeColor(this, R.attr.theme_color));
                ((CardView) findViewById(R.id.answer3)).setCardBackgroundColor(SharedClass.getThemeColor(this, R.attr.theme_color));
                ((CardView) findViewById(R.id.answer4)).setCardBackgroundColor(SharedClass.getThemeColor(this, R.attr.theme_color));
            }

            // Tags carry either the question's points or "hide"; an empty string keeps
            // checkAnswer's length test and hideOptions' equals test from acting on stale values.
            findViewById(R.id.answer1).setTag("");
            findViewById(R.id.answer2).setTag("");
            findViewById(R.id.answer3).setTag("");
            findViewById(R.id.answer4).setTag("");

            ((TextView) findViewById(R.id.answer1_text)).setText("");
            ((TextView) findViewById(R.id.answer2_text)).setText("");
            ((TextView) findViewById(R.id.answer3_text)).setText("");
            ((TextView) findViewById(R.id.answer4_text)).setText("");

            ((TextView) findViewById(R.id.question)).setText("");

            if (SharedClass.isStandardTheme) {
                (((TextView) findViewById(R.id.score_text))).setTextColor(getResources().getColor(R.color.black));
                (((TextView) findViewById(R.id.score_increase_text))).setTextColor(getResources().getColor(R.color.black));
            } else {
                (((TextView) findViewById(R.id.score_text))).setTextColor(SharedClass.getThemeColor(this, R.attr.theme_color));
                (((TextView) findViewById(R.id.score_increase_text))).setTextColor(SharedClass.getThemeColor(this, R.attr.theme_color));
            }
            findViewById(R.id.score_increase_text).setVisibility(View.GONE);

            if (!SharedClass.isStandardTheme) {
                SharedClass.setTint(this, (ImageView) findViewById(R.id.help_img), R.drawable.help, SharedClass.getThemeColorResource(this, R.attr.word_color3), SharedClass.getThemeColorResource(this, R.attr.word_color3), SharedClass.getThemeColorResource(this, R.attr.word_color3), false);
                (((CardView) findViewById(R.id.btn_help))).setCardBackgroundColor(SharedClass.getThemeColor(this, R.attr.theme_color));
            } else {
                SharedClass.setTint(this, (ImageView) findViewById(R.id.help_img), R.drawable.help, R.color.white, R.color.white, R.color.white, false);
                (((CardView) findViewById(R.id.btn_help))).setCardBackgroundColor(getResources().getColor(R.color.black));
            }

            findViewById(R.id.btn_help).setClickable(true);
            findViewById(R.id.btn_help).setVisibility(View.INVISIBLE);

            // The pager is detached before clearing, because adapter.clear() empties the question
            // lists it shares with the activity.
            if (adapter != null) {
                ((ViewPager2) findViewById(R.id.viewpager)).setAdapter(null);

                if (adapter != null) {
                    adapter.clear();
                }
                adapter = null;
            }

            if (question_id_list != null) {
                question_id_list.clear();
            }

            if (question_word_list != null) {
                question_word_list.clear();
            }

            if (question_answer_list != null) {
                question_answer_list.clear();
            }

            if (question_correct_list != null) {
                question_correct_list.clear();
            }

            // The pool is rebuilt from user_word_list for every game, because QuestionTask removes
            // words from it as they are asked.
            if (selected_user_word_list != null) {
                selected_user_word_list.clear();
            }

            if (user_word_list != null) {
                for (SearchResultList list : user_word_list) {
                    selected_user_word_list.add(list);
                }
            }

            answer = 0;
            score = 0;

            select_view = null;
            correct_view = null;

            life = MAX_LIFE;
            updateLife();

            NumberFormat format = NumberFormat.getInstance();
            (((TextView)findViewById(R.id.score_text))).setText(getString(R.string.score_text).replace("%", format.format(score)));

            if (correct_anim != null) {
                try {
                    if (correct_anim.isRunning()) {
                        correct_anim.cancel();
                    }
                } catch (Exception ex) {

                }
            }

            if (wrong_anim != null) {
                try {
                    if (wrong_anim.isRunning()) {
                        wrong_anim.cancel();
                    }
                } catch (Exception ex) {

                }
            }

            if (score_anim != null) {
                try {
                    if (score_anim.isRunning()) {
                        score_anim.cancel();
                    }
                } catch (Exception ex) {

                }
            }

            if (score_increase_anim != null) {
                try {
                    if (score_increase_anim.isRunning()) {
                        score_increase_anim.cancel();
                    }
                } catch (Exception ex) {

                }
            }

            answered = false;
        } catch (Exception ex) {
            finish();
        }
    }

    /**
     * Starts loading the next question and resets the help button's look. used_help decides the ad
     * step. After a used hint, or at game start, a new rewarded ad load begins. Otherwise the
     * button shows if an ad is waiting, or a new load starts if the last load ended without an ad.
     */
    private void setQuestion() {
        try {
            // Cancelling with interruption lets the old task's isCancelled checks stop it, so only
            // one task fills the cards.
            if (questionTask != null && !questionTask.isCancelled()) {
                questionTask.cancel(true);
            }
        } catch (Exception ex) {

        }

        // word_id, word and word2 are set only for the first question of a game started from a
        // word, because checkAnswer clears them.
        questionTask = new QuestionTask(word_id, word, word2);
        questionTask.execute();


        try {
            if (!SharedClass.isStandardTheme) {
                SharedClass.setTint(this, (ImageView) findViewById(R.id.help_img), R.drawable.help, SharedClass.getThemeColorResource(this, R.attr.word_color3), SharedClass.getThemeColorResource(this, R.attr.word_color3), SharedClass.getThemeColorResource(this, R.attr.word_color3), false);
                (((CardView) findViewById(R.id.btn_help))).setCardBackgroundColor(SharedClass.getThemeColor(this, R.attr.theme_color));
            } else {
                SharedClass.setTint(this, (ImageView) findViewById(R.id.help_img), R.drawable.help, R.color.white, R.color.white, R.color.white, false);
                (((CardView) findViewById(R.id.btn_help))).setCardBackgroundColor(getResources().getColor(R.color.black));
            }

            findViewById(R.id.btn_help).setClickable(true);

            if (used_help) {
                used_help = false;

                //not pro need to load interstitial for these cases
                if (!SharedClass.pro) {
                    loadInterstitial();
                }
            } else if (!SharedClass.pro) {
                // Not pro and no hint used yet: the button shows when a loaded ad is waiting. If
                // no load is pending and there is no ad, a new load starts. While a load is still
                // in flight, nothing changes.
                if (load_ads && rewardedAd != null) {
                    findViewById(R.id.btn_help).setVisibility(View.VISIBLE);
                } else {
                    if (load_ads) {
                        findViewById(R.id.btn_help).setVisibility(View.INVISIBLE);
                        loadInterstitial();
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Handles a tap on card choice, 1 to 4. It records the chosen text and flashes the correct
     * card. Then it either adds the question's points and loads the next question, or flashes the
     * tapped card red and takes a life, ending the game once life falls below zero.
     */
    private void checkAnswer(int choice) {
        // A second tap on the same question is ignored, as is any tap before the first question
        // has set correct_view.
        if (answered) return;
        if (correct_view == null) return;

        try {
            answered = true;
            // Clears the intent's word so that later questions in this game, and in replays, are
            // drawn at random.
            word_id = 0;
            word = "";
            word2 = "";

            if (choice == 1) {
                select_view = (CardView) findViewById(R.id.answer1);
                if (question_answer_list != null) {
                    question_answer_list.add(((TextView) findViewById(R.id.answer1_text)).getText().toString());
                }
            } else if (choice == 2) {
                select_view = (CardView) findViewById(R.id.answer2);
                if (question_answer_list != null) {
                    question_answer_list.add(((TextView) findViewById(R.id.answer2_text)).getText().toString());
                }
            } else if (choice == 3) {
                select_view = (CardView) findViewById(R.id.answer3);
                if (question_answer_list != null) {
                    question_answer_list.add(((TextView) findViewById(R.id.answer3_text)).getText().toString());
                }
            } else if (choice == 4) {
                select_view = (CardView) findViewById(R.id.answer4);
                if (question_answer_list != null) {
                    question_answer_list.add(((TextView) findViewById(R.id.answer4_text)).getText().toString());
                }
            }

            // The correct card flashes green on each answer, so a wrong pick shows both the right
            // card in green and the tapped card in red.
            if (correct_anim != null) {
                try {
                    if (correct_anim.isRunning()) {
                        correct_anim.cancel();
                    }
                } catch (Exception ex) {

                }

                if (correct_view != null) {
                    correct_anim.setTarget(correct_view);
                } else {
                    correct_anim.setTarget(select_view);
                }

                correct_anim.start();
            }

            // choice and answer use the same 1-based slot numbers.
            if (choice == answer) {
                SharedClass.playSound(this, R.raw.correct);

                if (question_correct_list != null) {
                    question_correct_list.add(true);
                }

                long og_score = score;
                if (score_anim != null) {
                    try {
                        if (score_anim.isRunning()) {
                            score_anim.cancel();
                        }
                    } catch (Exception ex) {

                    }
                }

                // Points come from the correct card's tag, which onPostExecute set to
                // question_score; for example, tag "550" with score 1000 gives 1550.
                if (correct_view != null && correct_view.getTag().toString().length() > 0) {
                    score += Integer.parseInt(correct_view.getTag().toString());
                } else if (select_view != null && select_view.getTag().toString().length() > 0) {
                    score += Integer.parseInt(select_view.getTag().toString());
                }

                // Passing the best score turns the score texts green; resetGame is what restores
                // their colour.
                if (score > max_score) {
                    if (SharedClass.isStandardTheme) {
                        ((TextView)findViewById(R.id.score_text)).setTextColor(Color.parseColor(CORRECT_COLOR));
                        ((TextView)findViewById(R.id.score_increase_text)).setTextColor(Color.parseColor(CORRECT_COLOR));
                    } else {
                        ((TextView)findViewById(R.id.score_text)).setTextColor(Color.parseColor(CORRECT_COLOR));
                        ((TextView)findViewById(R.id.score_increase_text)).setTextColor(Color.parseColor(CORRECT_COLOR));
                    }
                }

                NumberFormat format = NumberFormat.getInstance();

                (((TextView)findViewById(R.id.score_increase_text))).setText(" + %".replace("%", format.format(Integer.parseInt(correct_view.getTag().toString()))));

                try {
                    // Counts the shown score up from the old value to the new one over 400 ms;
                    // both longs are cast to int for ofInt.
                    score_anim = ValueAnimator.ofInt((int)og_score, (int)score);
                    score_anim.setDuration(400);
                    score_anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            NumberFormat format = NumberFormat.getInstance();
                            (((TextView) findViewById(R.id.score_text))).setText(getString(R.string.score_text).replace("%", format.format(animation.getAnimatedValue())));
                        }
                    });

                    score_anim.start();
                } catch (Exception ex) {
                    (((TextView)findViewById(R.id.score_text))).setText(getString(R.string.score_text).replace("%", format.format(score)));
                }

                if (score_increase_anim != null) {
                    try {
                        if (score_increase_anim.isRunning()) {
                            score_increase_anim.cancel();
                        }
                    } catch (Exception ex) {

                    }
                }

                score_increase_anim.setTarget(findViewById(R.id.score_increase_text));
                score_increase_anim.start();

                // The next question starts at once; its doInBackground waits for animating to
                // clear before returning, so the cards change only after the flash.
                setQuestion();
            } else {
                SharedClass.playSound(this, R.raw.incorrect);

                if (question_correct_list != null) {
                    question_correct_list.add(false);
                }

                if (wrong_anim != null) {
                    try {
                        if (wrong_anim.isRunning()) {
                            wrong_anim.cancel();
                        }
                    } catch (Exception ex) {

                    }

                    wrong_anim.setTarget(select_view);
                    wrong_anim.start();
                }

                // With MAX_LIFE 3, wrong answers take life to 2, 1 and 0, each drawn by
                // updateLife; the fourth makes it -1 and shows the results.
                life--;
                if (life >= 0) {
                    updateLife();
                    setQuestion();
                } else {
                    showResult();
                }
            }
        } catch (Exception ex) {
            SharedClass.appendLog(ex);
        }
    }

    /**
     * Redraws the heart icons from life: 3 fills all three, 2 empties the third, 1 empties the
     * second and third, and any other value empties all. For 2, only the third icon is redrawn, so
     * the full icons drawn at reset stay in place.
     */
    private void updateLife() {
        int color = SharedClass.getThemeColorResource(this, R.attr.theme_color);
        if (SharedClass.isStandardTheme) {
            color = this.getResources().getColor(R.color.black);
        }

        if (life == MAX_LIFE) {
            SharedClass.setTint(this, (ImageView)findViewById(R.id.life1), R.drawable.life2, color, color, color, false);
            SharedClass.setTint(this, (ImageView)findViewById(R.id.life2), R.drawable.life2, color, color, color, false);
            SharedClass.setTint(this, (ImageView)findViewById(R.id.life3), R.drawable.life2, color, color, color, false);
        } else if (life == 2) {
            SharedClass.setTint(this, (ImageView)findViewById(R.id.life3), R.drawable.life_empty2, color, color, color, false);
        } else if (life == 1) {
            SharedClass.setTint(this, (ImageView)findViewById(R.id.life2), R.drawable.life_empty2, color, color, color, false);
            SharedClass.setTint(this, (ImageView)findViewById(R.id.life3), R.drawable.life_empty2, color, color, color, false);
        } else {
            SharedClass.setTint(this, (ImageView)findViewById(R.id.life1), R.drawable.life_empty2, color, color, color, false);
            SharedClass.setTint(this, (ImageView)findViewById(R.id.life2), R.drawable.life_empty2, color, color, color, false);
            SharedClass.setTint(this, (ImageView)findViewById(R.id.life3), R.drawable.life_empty2, color, color, color, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean("isEnglish", isEnglish);

        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Returns a uniform value with both ends included; for min 1 and max 4, nextInt(4) yields 0 to
     * 3, shifted to 1 to 4.
     */
    private int getRandomNumber(int min, int max) {
        Random r = new Random();
        return r.nextInt(max - min + 1) +  min;
    }

    /**
     * Changes a TextView's marquee speed through reflection on private fields, named
     * mPixelsPerSecond from Lollipop on and mScrollUnit before. With relative true the current
     * value is multiplied, so 30 with speed 2 becomes 60; with false, speed is set directly. Any
     * reflection failure is logged and leaves the speed unchanged.
     */
    private void setMarqueeSpeed(TextView textView, float speed, boolean relative) {
        try {
            Field field = textView.getClass().getDeclaredField("mMarquee");
            field.setAccessible(true);
            Object marquee = field.get(textView);
            if(marquee != null) {
                String scrollerFieldName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "mPixelsPerSecond" : "mScrollUnit";
                Field mScroller = marquee.getClass().getDeclaredField(scrollerFieldName);
                mScroller.setAccessible(true);
                float value = mScroller.getFloat(marquee);
                mScroller.setFloat(marquee, relative ? value * speed : speed);
            }
        } catch(Exception ex) {
            SharedClass.appendLog(ex);
        }
    }

    /**
     * Spends a hint. Each card tagged "hide" (QuestionTask marks exactly two wrong options)
     * becomes unclickable. It collapses vertically over 200 ms, has its text cleared and colour
     * changed, then expands again over 200 ms as a blank card.
     */
    private void hideOptions() {
        SharedClass.playSound(this, R.raw.help);

        // Marks the hint as used, so the help button ignores taps until setQuestion clears the
        // flag for the next question.
        used_help = true;

        final ObjectAnimator animator1;
        final ObjectAnimator animator1b;
        final ObjectAnimator animator2;
        final ObjectAnimator animator2b;
        final ObjectAnimator animator3;
        final ObjectAnimator animator3b;
        final ObjectAnimator animator4;
        final ObjectAnimator animator4b;

        // getTag() is non-null here, because resetGame and onPostExecute give every card a string
        // tag before a hint can be used.
        if (findViewById(R.id.answer1).getTag().toString().equals("hide")) {
            findViewById(R.id.answer1).setClickable(false);

            animator1 = ObjectAnimator.ofFloat(findViewById(R.id.answer1), "scaleY", 1, 0);
            animator1b = ObjectAnimator.ofFloat(findViewById(R.id.answer1), "scaleY", 0, 1);

            animator1.setInterpolator(new DecelerateInterpolator());
            animator1b.setInterpolator(new AccelerateDecelerateInterpolator());

            // animation duration
            animator1.setDuration(200);
            animator1b.setDuration(200);

            // The expand animation starts only when the collapse ends, so the text and colour
            // change while the card is flat.
            animator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    try {
                        ((TextView) findViewById(R.id.answer1_text)).setText("");
                        ((CardView) findViewById(R.id.answer1)).setCardBackgroundColor(SharedClass.getThemeColor(GameActivity.this, R.attr.word_color5));
                        animator1b.start();
                    } catch (Exception ex) {

                    }
                }
            });

            animator1.start();
        }

        if (findViewById(R.id.answer2).getTag().toString().equals("hide")) {
            findViewById(R.id.answer2).setClickable(false);

            animator2 = ObjectAnimator.ofFloat(findViewById(R.id.answer2), "scaleY", 1, 0);
            animator2b = ObjectAnimator.ofFloat(findViewById(R.id.answer2), "scaleY", 0, 1);

            animator2.setInterpolator(new DecelerateInterpolator());
            animator2b.setInterpolator(new AccelerateDecelerateInterpolator());

            // animation duration
            animator2.setDuration(200);
            animator2b.setDuration(200);

            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    try {
                        ((TextView) findViewById(R.id.answer2_text)).setText("");
                        ((CardView) findViewById(R.id.answer2)).setCardBackgroundColor(SharedClass.getThemeColor(GameActivity.this, R.attr.word_color5));
                        animator2b.start();
                    } catch (Exception ex) {

                    }
                }
            });

            animator2.start();
        }

        if (findViewById(R.id.answer3).getTag().toString().equals("hide")) {
            findViewById(R.id.answer3).setClickable(false);

            animator3 = ObjectAnimator.ofFloat(findViewById(R.id.answer3), "scaleY", 1, 0);
            animator3b = ObjectAnimator.ofFloat(findViewById(R.id.answer3), "scaleY", 0, 1);

            animator3.setInterpolator(new DecelerateInterpolator());
            animator3b.setInterpolator(new AccelerateDecelerateInterpolator());

            // animation duration
            animator3.setDuration(200);
            animator3b.setDuration(200);

            animator3.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    try {
                        ((TextView) findViewById(R.id.answer3_text)).setText("");
                        ((CardView) findViewById(R.id.answer3)).setCardBackgroundColor(SharedClass.getThemeColor(GameActivity.this, R.attr.word_color5));
                        animator3b.start();
                    } catch (Exception ex) {

                    }
                }
            });

            animator3.start();
        }

        if (findViewById(R.id.answer4).getTag().toString().equals("hide")) {
            findViewById(R.id.answer4).setClickable(false);

            animator4 = ObjectAnimator.ofFloat(findViewById(R.id.answer4), "scaleY", 1, 0);
            animator4b = ObjectAnimator.ofFloat(findViewById(R.id.answer4), "scaleY", 0, 1);

            animator4.setInterpolator(new DecelerateInterpolator());
            animator4b.setInterpolator(new AccelerateDecelerateInterpolator());

            // animation duration
            animator4.setDuration(200);
            animator4b.setDuration(200);

            animator4.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    try {
                        ((TextView) findViewById(R.id.answer4_text)).setText("");
                        ((CardView) findViewById(R.id.answer4)).setCardBackgroundColor(SharedClass.getThemeColor(GameActivity.this, R.attr.word_color5));
                        animator4b.start();
                    } catch (Exception ex) {

                    }
                }
            });

            animator4.start();
        }

        // The help button is hidden after use; setQuestion and the ad callbacks decide whether it
        // comes back.
        findViewById(R.id.btn_help).setVisibility(View.INVISIBLE);
    }

    /**
     * Ends a game. It plays the game-over sound, fades to the result area and counts score and
     * best up from zero. It then saves a new best and fills the results pager from the question
     * histories, scrolling to the last question after 200 ms.
     */
    private void showResult() {
        SharedClass.playSound(this, R.raw.gameover);

        if (btnSpeak != null) {
            btnSpeak.setVisible(false);
        }

        // Play-again stays unclickable until the delayed runnable below re-enables it.
        findViewById(R.id.btn_refresh).setClickable(false);

        try {
            ObjectAnimator animation = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
            animation.setDuration(300);
            animation.setTarget(findViewById(R.id.result_area));
            animation.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {
                    findViewById(R.id.result_area).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    try {
                        // The count-ups start in the 300 ms fade's end callback; by then max_score
                        // below has already been raised to a new record, so the best field shows
                        // it.
                        ValueAnimator score_anim = ValueAnimator.ofInt(0, (int) score);
                        score_anim.setDuration(500);
                        score_anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                NumberFormat format = NumberFormat.getInstance();
                                try {
                                    (((TextView) findViewById(R.id.score_field))).setText(format.format(animation.getAnimatedValue()));
                                } catch (Exception ex) {

                                }
                            }
                        });
                        score_anim.start();
                    } catch (Exception ex) {
                        NumberFormat format = NumberFormat.getInstance();
                        (((TextView) findViewById(R.id.score_field))).setText(format.format(score));
                    }

                    try {
                        score_anim = ValueAnimator.ofInt(0, (int) max_score);
                        score_anim.setDuration(500);
                        score_anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                NumberFormat format = NumberFormat.getInstance();
                                try {
                                    (((TextView) findViewById(R.id.best_score_field))).setText(format.format(animation.getAnimatedValue()));
                                } catch (Exception ex) {

                                }
                            }
                        });
                        score_anim.start();
                    } catch (Exception ex) {
                        NumberFormat format = NumberFormat.getInstance();
                        (((TextView) findViewById(R.id.best_score_field))).setText(format.format(max_score));
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            animation.start();

            ObjectAnimator animation2 = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            animation2.setDuration(300);
            animation2.setTarget(findViewById(R.id.game_area));
            animation2.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    try {
                        findViewById(R.id.game_area).setVisibility(View.GONE);
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animation2.start();
        } catch (Exception e) {
            // Fallback without fades: run the count-ups and switch the areas' visibility directly.
            try {
                ValueAnimator score_anim = ValueAnimator.ofInt(0, (int) score);
                score_anim.setDuration(500);
                score_anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        NumberFormat format = NumberFormat.getInstance();
                        try {
                            (((TextView) findViewById(R.id.score_field))).setText(format.format(animation.getAnimatedValue()));
                        } catch (Exception ex) {

                        }
                    }
                });
                score_anim.start();
            } catch (Exception ex) {
                NumberFormat format = NumberFormat.getInstance();
                (((TextView) findViewById(R.id.score_field))).setText(format.format(score));
            }

            try {
                score_anim = ValueAnimator.ofInt(0, (int) max_score);
                score_anim.setDuration(500);
                score_anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        NumberFormat format = NumberFormat.getInstance();
                        try {
                            (((TextView) findViewById(R.id.best_score_field))).setText(format.format(animation.getAnimatedValue()));
                        } catch (Exception ex) {

                        }
                    }
                });
                score_anim.start();
            } catch (Exception ex) {
                NumberFormat format = NumberFormat.getInstance();
                (((TextView) findViewById(R.id.best_score_field))).setText(format.format(max_score));
            }

            findViewById(R.id.result_area).setVisibility(View.VISIBLE);
            findViewById(R.id.game_area).setVisibility(View.GONE);
        }

        // Only the MAX_SCORE_ key is written, and commit() writes synchronously on the UI thread.
        if (max_score < score) {
            SharedPreferences.Editor sharedPrefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            max_score = score;

            sharedPrefsEditor.putLong(MAX_SCORE + LangConfig.current_dict, score);

            sharedPrefsEditor.commit();
        }

        // The adapter keeps references to the activity's own lists rather than copies, so it shows
        // whatever those lists hold when it binds.
        if (adapter == null) {
            adapter = new QuestionPagerAdapter(this, question_word_list, question_answer_list, question_id_list, question_correct_list);
        } else {
            adapter.updatePage(question_word_list, question_answer_list, question_id_list, question_correct_list);
        }

        ((ViewPager2) findViewById(R.id.viewpager)).setAdapter(adapter);
        adapter.notifyDataSetChanged();

        ((ViewPager2) findViewById(R.id.viewpager)).setCurrentItem(0);

        // After 200 ms the pager scrolls smoothly to the last question and play-again is enabled
        // again.
        if (mainHandler != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((ViewPager2) findViewById(R.id.viewpager)).setCurrentItem(adapter.getItemCount() - 1, true);
                    } catch (Exception ex) {

                    }

                    try {
                        findViewById(R.id.btn_refresh).setClickable(true);
                    } catch (Exception ex) {

                    }
                }
            }, 200);
        }
    }

    /**
     * Loads a rewarded ad for the hint; pro users skip ads. With a connection, load_ads stays
     * false until the load succeeds, fails or the 15 s timer fires; the first of these wins, and
     * the others return early on load_ads. Without a connection, load_ads is set true at once and
     * nothing is requested.
     */
    private void loadInterstitial() {
        SharedClass.appendLog("loadInterstitial() ");
        if (SharedClass.pro) {
            return;
        }

        if (rewardedAd != null) {
            rewardedAd = null;
        }

        if (checkInternetConnection()) {
            load_ads = false;

            String id = getString(R.string.admob_id_interstitial_reward_ob);

            // A non-empty id from SharedClass overrides the id from the string resource.
            if (!SharedClass.admob_rewarded_video_id_ob.equals("")) {
                id = SharedClass.admob_rewarded_video_id_ob;
            }

            RewardedAd.load(this, id, new AdRequest.Builder().build(), new RewardedAdLoadCallback()
            {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError)
                {
                    // The timeout has already ended this load, so a late failure changes nothing.
                    if (load_ads) {
                        return;
                    }

                    try {
                        findViewById(R.id.btn_help).setVisibility(View.INVISIBLE);
                        if (timer_task != null) {
                            timer_task.cancel();
                        }
                        SharedClass.appendLog("reward onAdFailedToLoad " + loadAdError.getMessage() + " ");
                    } catch (Exception ex) {
                    }

                    if (rewardedAd != null) {
                        rewardedAd = null;
                    }

                    load_ads = true;
                }

                @Override
                public void onAdLoaded(RewardedAd ad)
                {
                    // An ad arriving after the timeout is still kept in rewardedAd, but the button
                    // is not shown here; setQuestion can show it later, since load_ads is true and
                    // the ad is held.
                    rewardedAd = ad;

                    if (load_ads) {
                        return;
                    }

                    if (!SharedClass.pro) {
                        SharedClass.appendLog("reward onAdLoaded");
                        load_ads = true;

                        try {
                            if (timer_task != null) {
                                timer_task.cancel();
                            }

                            findViewById(R.id.btn_help).setVisibility(View.VISIBLE);
                        } catch (Exception ex) {

                        }
                    }
                }
            });

            // Load timeout: after 15000 ms, AdsTimerTask marks the load done and drops the ad
            // references unless a callback came first. Each call creates a new Timer with its own
            // thread.
            timer_task = new AdsTimerTask();
            Timer timer = new Timer();
            timer.schedule(timer_task, 15000);
        } else {
            load_ads = true;
        }
    }

    /**
     * Timeout for a rewarded ad load; it runs on its Timer's thread, not the UI thread.
     */
    class AdsTimerTask extends TimerTask {
        boolean isAdmob = false;
        public AdsTimerTask() {
        }

        public AdsTimerTask(boolean admob) {
            isAdmob = admob;
        }

        @Override
        public void run() {
            // A load callback has already finished, so nothing is dropped.
            if (load_ads) {
                return;
            }

            SharedClass.appendLog("AdsTimer timeout");
            load_ads = true;
            interstitial_adview = null;
            interstitial_adview_admob = null;
            rewardedAd = null;
        }
    }

    /**
     * Results pager adapter with one page per asked question, showing its number, the question
     * word and the chosen answer. Wrong answers appear in red and struck through, and tapping a
     * page opens the word's detail screen.
     */
    class QuestionPagerAdapter extends RecyclerView.Adapter {
        private ArrayList<String> question_list;
        private ArrayList<String> answer_list;
        private ArrayList<Integer> id_list;
        private ArrayList<Boolean> question_correct_list;
        Activity activity;

        public QuestionPagerAdapter(Activity activity, ArrayList<String> question_list, ArrayList<String> answer_list, ArrayList<Integer> id_list, ArrayList<Boolean> question_correct_list) {
            this.question_list = question_list;
            this.answer_list = answer_list;
            this.id_list = id_list;
            this.question_correct_list = question_correct_list;
            this.activity = activity;
        }

        /**
         * Swaps in new list references; the caller still has to notify the pager.
         */
        public void updatePage(ArrayList<String> question_list, ArrayList<String> answer_list, ArrayList<Integer> id_list, ArrayList<Boolean> question_correct_list) {
            this.question_list = question_list;
            this.answer_list = answer_list;
            this.id_list = id_list;
            this.question_correct_list = question_correct_list;
        }

        /**
         * Empties and drops the question, answer and id lists. Because these are the activity's
         * own list objects, they are emptied there too; the correctness list is left untouched.
         */
        public void clear() {
            try {
                if (question_list != null) {
                    question_list.clear();
                }
                question_list = null;

                if (answer_list != null) {
                    answer_list.clear();
                }
                answer_list = null;

                if (id_list != null) {
                    id_list.clear();
                }
                id_list = null;
            } catch (Exception ex) {

            }
        }

        class QuestionViewHolder extends RecyclerView.ViewHolder {
            public QuestionViewHolder(View view) {
                super(view);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QuestionViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_suggestion2, parent, false));
        }

        /**
         * Binds one page and skips any position at or beyond question_list's size; answer_list and
         * question_correct_list are read at the same position.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder == null) return;
            if (position >= getItemCount()) return;

            View convertView = holder.itemView;
            TextView question = ((TextView) convertView.findViewById(R.id.question));

            final TextView answer = ((TextView) convertView.findViewById(R.id.answer));

            TextView number = ((TextView) convertView.findViewById(R.id.number));

            if (SharedClass.isStandardTheme) {
                question.setTextColor(getResources().getColor(R.color.black));
                answer.setTextColor(getResources().getColor(R.color.black));
                number.setTextColor(getResources().getColor(R.color.black));
            } else {
                question.setTextColor(SharedClass.getThemeColor(activity, R.attr.theme_color));
                answer.setTextColor(SharedClass.getThemeColor(activity, R.attr.theme_color));
                number.setTextColor(SharedClass.getThemeColor(activity, R.attr.theme_color));
            }

            // Pages are recycled, so the strike-through flag is cleared before it may be set again
            // for a wrong answer.
            answer.setPaintFlags(answer.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            if (!question_correct_list.get(position)) {
                question.setTextColor(Color.parseColor(WRONG_COLOR));
                answer.setTextColor(Color.parseColor(WRONG_COLOR));
                number.setTextColor(Color.parseColor(WRONG_COLOR));
                answer.setPaintFlags(answer.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            number.setText((position + 1) + ".");
            question.setText(question_list.get(position));
            answer.setText(answer_list.get(position));

            // The position stored as the tag selects the id and the display word when the page is
            // tapped; the word is read from the activity's question_word_list.
            convertView.setTag(position);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SharedClass.openWordSub(GameActivity.this, getString(R.string.word_exercise), id_list.get(Integer.parseInt(v.getTag().toString())) + "",
                                question_word_list.get(Integer.parseInt(v.getTag().toString())), v);
                    } catch (Exception ex) {

                    }
                }
            });

            return;
        }

        /**
         * The page count follows the question list, and is 0 after clear().
         */
        @Override
        public int getItemCount() {
            if (question_list != null) {
                return question_list.size();
            }
            return 0;
        }
    }


    //--------------------------------------------------sound

    class OnAudioFocus implements AudioManager.OnAudioFocusChangeListener {

        /**
         * Any focus loss, permanent or transient, stops all players on a new thread; gaining focus
         * does nothing.
         */
        @Override
        public void onAudioFocusChange(int focusChange) {
            Thread thread = new Thread(stopPlayerRunnable);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    thread.start();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    thread.start();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    thread.start();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Stops every player: it pauses one that is playing, resets it to idle with new listeners and
     * marks its slot not ready, so the next speak request prepares it again. Each player's index
     * is then sent to stopPlayer.
     */
    private Runnable stopPlayerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (playerList != null) {
                    int count = 0;
                    for (MediaPlayer player : playerList) {
                        if (player.isPlaying()) {
                            player.pause();
                        }
                        player.reset();
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        player.setOnPreparedListener(new PreparedListener());
                        player.setOnCompletionListener(new CompleteListener());
                        // playerReadyList needs an entry for each player; setUpSound keeps the two
                        // lists in step.
                        playerReadyList.set(count, false);

                        Message msg = new Message();
                        msg.what = count;
                        stopPlayer.sendMessage(msg);
                        count++;
                    }
                }
            } catch (Exception ex) {

            }
        }
    };

    Handler stopPlayer = new Handler() {
        @Override
        public void  handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Runs the TTS fallback on the UI thread for requests sent from timers and sound tasks; the
     * bundle carries the slot id and language.
     */
    Handler ttsHandler = new Handler() {
        @Override
        public void  handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }

            SharedClass.appendLog("ttsHandler");

            tts_id = msg.getData().getInt("id");
            speak_lang = msg.getData().getString("lang");

            speakTTS(tts_id, speak_lang);

            super.handleMessage(msg);
        }
    };

    /**
     * Called when a slot's player has prepared. It cancels and clears the slot's timeout, marks
     * the slot ready and starts playback unless paused, requesting transient audio focus. If the
     * timeout already fired and cleared the timer, it returns before playing, because the TTS
     * fallback has taken over.
     */
    class PreparedListener implements MediaPlayer.OnPreparedListener {
        PreparedListener() {
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            try {
                if (playerList != null && mp != null) {
                    int index = playerList.indexOf(mp);
                    if (index != -1) {
                        if (playerTimerList == null) {
                            return;
                        }
                        if (playerTimerList.get(index) == null) {
                            return;
                        }
                        playerTimerList.get(index).cancel();
                        playerTimerList.set(index, null);
                        playerReadyList.set(index, true);
                    }
                }
            } catch (Exception ex) {
                SharedClass.appendLog(ex);
            }

            try {
                // Playback starts only while not paused; otherwise the player stays prepared and
                // its slot is marked ready.
                if (!pause) {
                    mp.start();
                    if (Build.VERSION.SDK_INT >= 8) {
                        if (onAudioFocus == null) {
                            onAudioFocus = new OnAudioFocus();
                        }

                        audioManager.requestAudioFocus(onAudioFocus, AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    }
                }
            } catch (Exception ex) {
                SharedClass.appendLog(ex);
            }
        }
    }

    /**
     * Handles a playback error by retrying the same URL once; a second error, or failing to set
     * the URL, hands the slot over to offline TTS.
     */
    class ErrorListener implements MediaPlayer.OnErrorListener {
        String lang;
        String url;
        boolean tried = false;

        public ErrorListener(String lang, String url) {
            this.lang = lang;
            this.url = url;
            this.tried = false;
        }

        /**
         * Errors that arrive after a timeout has cleared the slot's timer are ignored. Returning
         * false makes MediaPlayer call the completion listener, which resets the player.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (isFinishing()) {
                return false;
            }

            if (playerList != null && mp != null) {
                SharedClass.appendLog("ERROR Playing " + what + " " + extra);
                int index = playerList.indexOf(mp);
                if (index != -1) {
                    if (playerTimerList == null) {
                        return false;
                    }
                    if (playerTimerList.get(index) == null) {
                        return false;
                    }
                    playerTimerList.get(index).cancel();
                    playerTimerList.set(index, null);
                    // Reset returns the player to idle, the state in which setDataSource may be
                    // called again.
                    mp.reset();
                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mp.setOnPreparedListener(new PreparedListener());
                    mp.setOnCompletionListener(new CompleteListener());

                    if (!playerTaskList.get(index).isCancelled()) {
                        if (!tried) {
                            try {
                                mp.setDataSource(url);

                                sendTrackerEvent("Read word by TTS", "use direct URL", url, 1);
                                mp.prepareAsync();

                                tried = true;
                            } catch (Exception ex) {
                                tried = false;
                                sendTrackerEvent("Read word by TTS", "No readable word found, switch to offline TTS", url, 1);
                                speakTTS(index, lang);
                            }
                        } else {
                            // Second failure: tried is cleared so a later request can retry once
                            // more, and speech falls back to TTS.
                            tried = false;
                            sendTrackerEvent("Read word by TTS", "No readable word found, switch to offline TTS", url, 1);

                            speakTTS(index, lang);
                        }
                    }
                }
            }

            return false;
        }
    }

    /**
     * After playback ends, resets the slot's player to idle while keeping this listener, marks the
     * slot not ready and gives up audio focus.
     */
    class CompleteListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {

            if (playerList != null && mp != null) {
                int index = playerList.indexOf(mp);
                if (index != -1) {
                    mp.reset();
                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mp.setOnPreparedListener(new PreparedListener());
                    mp.setOnCompletionListener(this);
                    playerReadyList.set(index, false);
                }
            }

            if (Build.VERSION.SDK_INT >= 8) {
                if (audioManager != null && onAudioFocus != null) {
                    audioManager.abandonAudioFocus(onAudioFocus);
                }
            }
        }
    }

    /**
     * Click listener that speaks a fixed word in a fixed language for the view it is attached to.
     */
    class SoundClickListener implements View.OnClickListener {
        String word;
        String lang;

        public SoundClickListener(String word, String lang) {
            this.word = word;
            this.lang = lang;
        }

        @Override
        public void onClick(View v) {
            speakString(v, lang, word);
        }
    }

    /**
     * Fetches the sound for one slot. doInBackground returns -1 to stop silently when the slot is
     * gone, the activity is finishing or the task is cancelled. It returns 0 to fall back to
     * offline TTS when there is no folder, the text exceeds 500 characters, there is no URL or the
     * source fails. It returns 1 once the player has its data source, and onPostExecute then
     * prepares it under a timeout.
     */
    class PrepareSoundTask extends AsyncTask<Void, Integer, Integer> {

        boolean folder_exist = false;
        int id;
        String word;
        String lang;
        String url;

        public PrepareSoundTask(String word, int id, String lang) {
            this.id = id;
            this.word = word;
            this.lang = lang;
        }

        /**
         * Creates the sound folder if it is missing and records whether it exists; without it, the
         * task returns 0.
         */
        @Override
        protected void onPreExecute() {
            try {
                final File folder = new File(soundPath + File.separator + "sound" + File.separator);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                if (folder.exists()) {
                    folder_exist = true;
                }
            } catch (Exception ex) {
            }
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            if (playerList == null) {
                return -1;
            }
            if (playerList.size() <= id) {
                return -1;
            }

            if (isFinishing()) {
                return -1;
            }

            if (!folder_exist) {
                return 0;
            }

            if (word.length() > 500) {
                return 0;
            }

            // DictTranslate supplies a playable location for the text; an empty result counts as
            // no sound.
            url = DictTranslate.speakText(GameActivity.this, word, lang, 1, null);

            if (isCancelled()) {
                return -1;
            }

            if (url.length() > 0) {
                try {
                    playerList.get(id).setDataSource(url);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Playback speed treats sound_speed as a percentage offset: 20 gives 1.2,
                        // 0 gives 1.0 and -50 gives 0.5. PlaybackParams needs API 23.
                        playerList.get(id).setPlaybackParams(playerList.get(id).getPlaybackParams().setSpeed(SharedClass.sound_speed / 100f + 1));
                        SharedClass.appendLog("use new speed");
                    }
                    return 1;
                } catch (Exception ex) {
                    SharedClass.appendLog(ex);
                }
            } else {
                try {
                    File file = new File(url);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception ex) {
                    SharedClass.appendLog(ex);
                }
            }

            if (isCancelled()) {
                return -1;
            }

            return 0;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (playerList == null) {
                return;
            }
            if (playerList.size() <= id) {
                return;
            }
            if (isFinishing()) {
                return;
            }

            // With a source set, the player prepares asynchronously under a timeout of twice the
            // sum of the session and socket timeouts; for example, 5000 and 10000 give 30000 ms.
            // The timer is stored in the slot so speakString and the listeners can see that
            // preparation is pending.
            if (result > 0) {
                try {
                    MediaPlayer player = playerList.get(id);
                    player.setOnErrorListener(new ErrorListener(lang, url));
                    player.prepareAsync();

                    SoundTimerTask timer_task = new SoundTimerTask(word, id, lang, url);
                    Timer timer = new Timer();
                    timer.schedule(timer_task, (SharedClass.session_timeout + SharedClass.socket_timeout) * 2);
                    playerTimerList.set(id, timer);
                } catch (Exception ex) {

                    // Preparation could not start, so TTS is requested through the UI-thread
                    // handler.
                    if (ttsHandler != null) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", id);
                        bundle.putString("lang", lang);
                        msg.setData(bundle);
                        ttsHandler.sendMessage(msg);
                    }
                }
            } else if (result == 0) {
                sendTrackerEvent("Read word by TTS", "No readable word found, switch to offline TTS", url, 1);

                if (ttsHandler != null) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putString("lang", lang);
                    msg.setData(bundle);
                    ttsHandler.sendMessage(msg);
                }
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Timeout for a slot's preparation, run on its Timer's thread. If the slot still exists, it
     * clears the slot's timer, which makes a late PreparedListener return without playing, and
     * asks ttsHandler to speak instead.
     */
    private class SoundTimerTask extends TimerTask {
        String word;
        int id;
        String lang;
        String url;

        public SoundTimerTask(String word, int id, String lang, String url) {
            this.id = id;
            this.word = word;
            this.lang = lang;
            this.url = url;

            SharedClass.appendLog("SoundTimerTask " + lang + " " + id);
        }

        @Override
        public void run() {
            if (playerTaskList == null) {
                return;
            }
            if (playerTaskList.size() <= id) {
                return;
            }
            if (playerTimerList == null) {
                return;
            }
            if (playerTimerList.size() <= id) {
                return;
            }
            if (isFinishing()) {
                return;
            }

            SharedClass.appendLog("SoundTimerTask timeout");
            sendTrackerEvent("Read word by TTS", "No readable word found, switch to offline TTS", word, 1);

            playerTimerList.set(id, null);

            if (ttsHandler != null) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                bundle.putString("lang", lang);
                msg.setData(bundle);
                SharedClass.appendLog("send ttsHandler " + lang);
                ttsHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Plays the word for the slot tied to view v, which is null for the quiz word. Requests are
     * ignored while that slot's timeout is armed. A prepared player is reset first, so each
     * request fetches the sound again through PrepareSoundTask, with the progress bar or a toast
     * shown meanwhile.
     */
    private void speakString(View v, String speak_lang, String speak_text) {
        if (speakerList == null) {
            return;
        }
        if (playerList == null) {
            return;
        }
        if (progressBarList == null) {
            return;
        }
        if (playerReadyList == null) {
            return;
        }
        // v must be a registered speaker view; null passes because setUpSound registers null for
        // the quiz word.
        if (!speakerList.contains(v)) {
            return;
        }
        if (playerList.size() == 0) {
            return;
        }

        if (SharedClass.isFullTracker && v != null) {
            sendTrackerEvent("Button action", "Tap word speaker in analyzer", v.getTag().toString(), 1);
        }

        int id = speakerList.indexOf(v);
        MediaPlayer player = playerList.get(id);

        try {
            // A non-null timer means preparation is already under way for this slot.
            if (playerTimerList.get(id) != null) {
                return;
            }
        } catch (Exception ex) {

        }

        //check play or pause
        if (playerReadyList.get(id)) {
            // An already prepared player is stopped, reset to idle with fresh listeners and marked
            // not ready.
            if (player.isPlaying()) {
                player.pause();
            }
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(new PreparedListener());
            player.setOnCompletionListener(new CompleteListener());
            playerReadyList.set(id, false);
        }

        //play sound
        if (playerReadyList.get(id)) {
            if (player.isPlaying()) {
                player.pause();
            }
            if (Build.VERSION.SDK_INT >= 8) {
                if (onAudioFocus == null) {
                    onAudioFocus = new OnAudioFocus();
                }
                audioManager.requestAudioFocus(onAudioFocus, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            player.seekTo(0);
            player.start();
        } else {
            // The quiz slot is registered without a progress bar, so a toast shows instead.
            ProgressBar progress = progressBarList.get(id);
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, R.string.processing, Toast.LENGTH_SHORT).show();
            }

            try {
                // An AsyncTask executes only once: a running task is left alone, a finished one is
                // replaced by a new task before execute, and a pending one, as set up by
                // setUpSound, runs as it is.
                if (playerTaskList.get(id).getStatus() == AsyncTask.Status.RUNNING) {
                    return;
                }
                if (playerTaskList.get(id).getStatus() != AsyncTask.Status.PENDING) {
                    playerTaskList.set(id, new PrepareSoundTask(speak_text, id, speak_lang));
                }

                playerTaskList.get(id).execute();
            } catch (Exception ex) {
                sendTrackerEvent("Read word by TTS", "No readable word found, switch to offline TTS", speak_text, 1);

                SharedClass.appendLog(ex);

                speakTTS(id, speak_lang);
            }
        }
    }

    /**
     * Records the word for TTS and registers the sound slot keyed by cardView. Languages in the
     * no-sound list hide the view and stop here. An already registered view only gets a new
     * pending PrepareSoundTask for the new word; a new view adds one entry to each parallel slot
     * list, with an idle MediaPlayer.
     */
    private void setUpSound(String word, View cardView, String lang) {
        soundWord = word;

        String[] nosoundList = getResources().getStringArray(R.array.translate_lang_list_nosund);
        for (String noSoundLang : nosoundList) {
            if (noSoundLang.equals(lang)) {
                cardView.setVisibility(View.GONE);
                return;
            }
        }

        if (speakerList.contains(cardView)) {
            playerTaskList.set(speakerList.indexOf(cardView), new PrepareSoundTask(word, speakerList.indexOf(cardView), lang));
            return;
        }

        speakerList.add(cardView);
        if (cardView != null && cardView.findViewById(R.id.progress) != null) {
            progressBarList.add((ProgressBar) cardView.findViewById(R.id.progress));
        } else {
            progressBarList.add(null);
        }
        playerReadyList.add(false);

        MediaPlayer mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(new PreparedListener());
        mp.setOnCompletionListener(new CompleteListener());
        playerList.add(mp);

        playerTaskList.add(new PrepareSoundTask(word, playerList.size() - 1, lang));
        playerTimerList.add(null);
    }

    /**
     * Speaks soundWord with the TextToSpeech engine in speak_lang; id is only checked against
     * speakerList's size and stored for later. If the engine is not ready, it starts the
     * voice-data check with request 4. onActivityResult then calls setTTS, whose init callback
     * calls back here with the stored id and language.
     */
    public void speakTTS(int id, String speak_lang) {


        try {
            this.speak_lang = speak_lang;

            if (this.speak_lang == null) {
                return;
            }
            if (speakerList == null) {
                return;
            }
            if (speakerList.size() <= id) {
                return;
            }
            if (progressBarList == null) {
                return;
            }

            // Cantonese codes are normalised to yue-HK, and the UK English label to en-GB, before
            // the Locale is built.
            if (this.speak_lang.equals(getString(R.string.yue_hk)) || this.speak_lang.equals("zh-HK") || this.speak_lang.equals("zh-yue")) {
                this.speak_lang = "yue-HK";
            }
            if (this.speak_lang.equals(getString(R.string.en_uk))) {
                this.speak_lang = "en-GB";
            }

            if (tts_ready) {
                if (mTts.isSpeaking()) {
                    mTts.stop();
                }

                // The speech rate follows the same rule as playback speed: sound_speed 20 gives
                // 1.2.
                mTts.setSpeechRate(SharedClass.sound_speed / 100f + 1);
                SharedClass.appendLog("TTS INITed");

                // The code is split at its first hyphen into language and country, so en-GB
                // becomes Locale("en", "GB").
                int result = mTts.setLanguage(new Locale(this.speak_lang.substring(0, this.speak_lang.indexOf("-")), this.speak_lang.substring(this.speak_lang.indexOf("-") + 1)));

                if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(this, R.string.error_internet, Toast.LENGTH_SHORT).show();
                } else if (result == TextToSpeech.LANG_MISSING_DATA) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                    builder.setCancelable(true);
                    builder.setMessage(this.getString(R.string.tts_miss_lang).replace("[]", getEngineName()));

                    builder.setNeutralButton(
                        this.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }
                    );
                    AlertDialog alert = builder.create();
                    alert.show();
                } else if (!pause) {
                    // QUEUE_ADD appends to the engine's queue; speech already in progress was
                    // stopped above.
                    if (!(soundWord == null || soundWord.length() <= 0)) {
                        mTts.speak(soundWord, TextToSpeech.QUEUE_ADD, null);
                    }
                }
            } else {
                // The slot id is stored so the init callback in setTTS can retry this request once
                // the engine is ready.
                this.tts_id = id;

                Intent intent = new Intent();
                intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);

                try {
                    SharedClass.appendLog("START TTS CHECK");
                    startActivityForResult(intent, 4);
                } catch (Exception ex) {
                    Toast.makeText(this, R.string.error_internet, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Creates the TextToSpeech engine when the voice data passed; tts_ready turns true only in the
     * init callback on SUCCESS, which then retries the pending speech.
     */
    public void setTTS(boolean available) {
        tts_ready = false;

        if (available) {
            SharedClass.appendLog("TTS INIT");
            this.mTts = new TextToSpeech(this, new TextToSpeech.OnInitListener()
            {
                @Override
                public void onInit(int status)
                {
                    if (status == TextToSpeech.SUCCESS) {
                        tts_ready = true;

                        speakTTS(tts_id, speak_lang);
                    }
                }
            });
        } else {
            Toast.makeText(this, R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds the label of the installed app whose package is the default TTS engine, for the
     * missing-data message; returns an empty string if none matches or the lookup fails.
     */
    public String getEngineName() {
        try {
            final Intent ttsIntent = new Intent();
            PackageManager pm = this.getPackageManager();
            ttsIntent.setPackage(mTts.getDefaultEngine());
            final List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(ttsIntent,
                    PackageManager.GET_META_DATA);

            for (ResolveInfo resolveInfo : resolveInfoList) {
                if (resolveInfo.activityInfo.applicationInfo.packageName
                        .matches(mTts.getDefaultEngine())) {
                    CharSequence appName = resolveInfo.activityInfo.applicationInfo
                            .loadLabel(pm);
                    return (String) appName;
                }
            }
        } catch (Exception ex) {
        }

        return "";
    }

    /**
     * isWindow comes from the superclass, and updateMultiWindowsUI reads it after each mode
     * change.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        updateMultiWindowsUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * In multi-window mode, the content is hidden behind a non-cancelable dialog whose OK leaves
     * the screen; back in full screen, the content is shown again and the dialog closed.
     */
    private void updateMultiWindowsUI() {
        if (isWindow) {
            findViewById(R.id.content_area).setVisibility(View.INVISIBLE);

            try {
                AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                b.setTitle(R.string.oops);
                b.setMessage(R.string.multi_window_disable);
                b.setNeutralButton(getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            tap_back = true;
                            onBackPressed();
                        }
                    });

                b.setCancelable(false);
                dialog = b.create();
                dialog.show();
            } catch (Exception ex) {
            }
        } else {
            try {
                findViewById(R.id.content_area).setVisibility(View.VISIBLE);

                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    dialog = null;
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Starts a game. When the mode screen is showing, it fades into the game area. It then loads
     * saved words on a background thread, filtering them by mode and dropping duplicates, and
     * posts resetGame and setQuestion back to the UI thread.
     */
    private void prepare() {
        if (findViewById(R.id.select_area).getVisibility() == View.VISIBLE) {
            try {
                ObjectAnimator animation = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
                animation.setDuration(500);
                animation.setTarget(findViewById(R.id.game_area));
                animation.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {
                        findViewById(R.id.game_area).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                animation.start();

                ObjectAnimator animation2 = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
                animation2.setDuration(500);
                animation2.setTarget(findViewById(R.id.result_area));
                animation2.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        findViewById(R.id.select_area).setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                animation2.start();
            } catch (Exception ex) {
                animating = false;
                findViewById(R.id.select_area).setVisibility(View.GONE);
                findViewById(R.id.game_area).setVisibility(View.VISIBLE);
            }
        }

        if (btnSpeak != null) {
            btnSpeak.setVisible(true);
        }

        // The game is now under way, so back presses ask for confirmation again.
        tap_back = false;

        Runnable runnable = new Runnable() {
            public void run() {

                try {
                    // Saved words are read only while the history database is open; otherwise the
                    // game proceeds with whatever user_word_list already holds.
                    if (SharedClass.historyDB != null&& SharedClass.historyDB.isOpen()) {
                        ArrayList<String> bookmarkGroup = SharedClass.getBookmarkGroup(GameActivity.this);

                        //exclude history
                        bookmarkGroup.remove(bookmarkGroup.indexOf("history_olxnRqRzMEFBCrZE"));

                        // Each bookmark group is queried by kind: the two literal keys tested
                        // below get their own queries, and any other group is queried by its name.
                        for (String group : bookmarkGroup) {
                            ArrayList<SearchResultList> result = null;

                            if (group.equals("favorite_dnbDHkhnMUABwrfR")) {
                                result = SharedClass.historyDB.b_query();
                            } else if (group.equals("notes_SIYkjzAXNksUevvd")) {
                                result = SharedClass.historyDB.notes_query(true);
                            } else {
                                result = SharedClass.historyDB.b_query(group);
                            }
                            for (SearchResultList res : result) {
                                boolean check = false;

                                // keep only words matching the selected practice language
                                if (mode == 1) {
                                    // Mode 1 keeps a word when its positive id is English per
                                    // MyDBHelper, when the dictionary is eng-dict and the id is
                                    // not positive, or when a word with id 0 has English text.
                                    if (res.getWordId() > 0 && MyDBHelper.isEnglish(res.getWordId())) {
                                        check = true;
                                    }

                                    if (res.getWordId() <= 0 && LangConfig.current_dict.equals("eng-dict")) {
                                        check = true;
                                    }

                                    if (res.getWordId() == 0 && SharedClass.isEnglishString(res.getDisplayWord())) {
                                        check = true;
                                    }

                                    // In this filter a word id of -2 always counts as English, and
                                    // -1 below always as the other language. Positive ids are
                                    // classified by MyDBHelper.isEnglish, and 0 by the text
                                    // itself.
                                    if (res.getWordId() == -2) {
                                        check = true;
                                    }
                                } else if (mode == -1) {
                                    // Mode -1 keeps positive ids that MyDBHelper does not count as
                                    // English, id-0 words whose text is not English, and id -1.
                                    if (res.getWordId() > 0 && !MyDBHelper.isEnglish(res.getWordId())) {
                                        check = true;
                                    }

                                    if (res.getWordId() == 0 && !SharedClass.isEnglishString(res.getDisplayWord())) {
                                        check = true;
                                    }

                                    if (res.getWordId() == -1) {
                                        check = true;
                                    }
                                } else {
                                    // Mode 0 keeps every saved word.
                                    check = true;
                                }

                                if (check) {
                                    boolean duplicate = false;
                                    for (SearchResultList sl : user_word_list) {
                                        // Two saved words are the same when their word ids match and
                                        // either both ids are positive dictionary ids or their
                                        // display text is equal.
                                        if (res.getWordId() == sl.getWordId() && ((res.getWordId() > 0 && sl.getWordId() > 0) || res.getDisplayWord().equals(sl.getDisplayWord()))) {
                                            duplicate = true;
                                            break;
                                        }
                                    }

                                    // Only words not already present are appended to
                                    // user_word_list.
                                    if (!duplicate) {
                                        user_word_list.add(res);
                                    }
                                }
                            }
                        }

                        bookmarkGroup.clear();
                    }
                } catch (Exception e) {
                    SharedClass.appendLog(e);
                }

                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            // After the next layout pass, the refresh button is sized to match the
                            // help button and its icon is tinted; the listener removes itself
                            // first, so this happens once.
                            findViewById(R.id.btn_help).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    try {
                                        if (Build.VERSION.SDK_INT >= 16) {
                                            findViewById(R.id.btn_help).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        } else {
                                            findViewById(R.id.btn_help).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        }
                                    } catch (NoSuchMethodError | Exception ex) {
                                        findViewById(R.id.btn_help).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    }

                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.btn_refresh).getLayoutParams();
                                    layoutParams.height = findViewById(R.id.btn_help).getHeight();
                                    layoutParams.width = findViewById(R.id.btn_help).getWidth();

                                    findViewById(R.id.btn_refresh).setLayoutParams(layoutParams);

                                    if (SharedClass.isStandardTheme) {
                                        SharedClass.setTint(GameActivity.this, (ImageView) findViewById(R.id.refresh_img), R.drawable.replay, R.color.white, R.color.white, R.color.white, false);
                                    } else {
                                        SharedClass.setTint(GameActivity.this, (ImageView) findViewById(R.id.refresh_img), R.drawable.replay, SharedClass.getThemeColorResource(GameActivity.this, R.attr.word_color3), SharedClass.getThemeColorResource(GameActivity.this, R.attr.word_color3), SharedClass.getThemeColorResource(GameActivity.this, R.attr.word_color3), false);
                                    }
                                }
                            });

                            // Runs on the UI thread after the saved words are collected, so
                            // resetGame copies the full list into the question pool.
                            resetGame();
                            setQuestion();
                        }
                    });
                }
            }
        };

        new Thread(runnable).start();
    }

    /**
     * Builds one question in the background and shows it in onPostExecute. The word comes from the
     * starting intent, from a random saved word with probability custom_ratio percent, or from a
     * random dictionary word not yet asked. Its definitions, joined with "; ", form the correct
     * option, and three random definitions that differ from all options fill the other cards. Two
     * wrong slots are marked for the hint and the question's points are computed.
     */
    class QuestionTask extends AsyncTask<Void, Integer, Boolean> {
        int id;
        String word;
        String word2;
        /**
         * options holds the four card texts by 0-based slot; hide1 and hide2 are the 1-based slots
         * of the two wrong options a hint removes, and 0 while unset.
         */
        String[] options = new String[MAX_ANSWER];
        int hide1 = 0;
        int hide2 = 0;
        String displayWord = "";
        /**
         * Points for answering this question correctly, stored on the correct card's tag.
         */
        int question_score = 0;

        public QuestionTask(int id, String word, String word2) {
            this.id = id;
            this.word = word;
            this.word2 = word2;
        }

        @Override
        protected void onPreExecute() {
            question_ready = false;
            SharedClass.appendLog("onPreExecute " + LangConfig.current_dict);
            SharedClass.appendLog("onPreExecute " + LangConfig.getLangName2(GameActivity.this, LangConfig.current_dict));
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            Boolean result = false;
            if (SharedClass.dbConnect == null) {
                return result;
            }
            if (!SharedClass.dbConnect.isOpen()) {
                return result;
            }

            // The correct slot is drawn first and written into the activity's answer field;
            // checkAnswer has already compared the previous answer before this task started.
            answer = getRandomNumber(1, MAX_ANSWER);
            isEnglish = false;

            try {
                LinkedHashMap<String, ArrayList<String>> map = null;
                String def = "";
                // false when the question comes from the user's own word list
                boolean fromMap = true;
                // First question of a game started from a word: its definitions come from
                // getSelectedDefinition, and the display text becomes "word2 (word)" when word2 is
                // set, though the map's WORD_KEY entry below replaces it.
                if (id != 0 && word.length() != 0) {
                    displayWord = word;
                    if (word2.length() > 0) {
                        displayWord = word2 + " (" + displayWord + ")";
                    }

                    map = SharedClass.dbConnect.getSelectedDefinition(id, word);
                } else {
                    // With custom_ratio 30, draws of 1 to 30 out of 1 to 100 pick a saved word,
                    // about 30 percent of questions, provided the pool is not empty.
                    if (getRandomNumber(1, 100) <= SharedClass.custom_ratio && selected_user_word_list != null && selected_user_word_list.size() != 0) {
                        boolean duplicate;
                        do {
                            // remove takes a random index from 0 to size-1, so a saved word leaves
                            // the pool as soon as it is drawn.
                            SearchResultList savedWord = selected_user_word_list.remove(getRandomNumber(1, selected_user_word_list.size()) - 1);

                            if (isCancelled()) {
                                return result;
                            }

                            String displayWord = savedWord.getDisplayWord();
                            def = savedWord.getTranslate();
                            id = savedWord.getWordId();

                            // isEnglish for a saved word: positive ids are judged by MyDBHelper,
                            // eng-dict forces English, id 0 is judged by its text, -1 counts as
                            // the other language and -2 as English.
                            if ((id > 0 && MyDBHelper.isEnglish(id)) || LangConfig.current_dict.equals("eng-dict")) {
                                isEnglish = true;
                            } else if (id > 0) {
                                isEnglish = false;
                            } else if (id == 0) {
                                isEnglish = SharedClass.isEnglishString(displayWord);
                            } else if (id == -1) {
                                isEnglish = false;
                            } else if (id == -2) {
                                isEnglish = true;
                            }

                            duplicate = false;
                            if (question_id_list != null && question_word_list != null) {
                                // A word counts as already asked when its display text is in
                                // question_word_list and its word id is in question_id_list. The two
                                // lookups are independent and not paired by position.
                                if (question_word_list.contains(displayWord) && question_id_list.contains(savedWord.getWordId())) {
                                    // When the pool runs out on a repeat, the loop stops with
                                    // fromMap still true, so a random dictionary word is used
                                    // instead.
                                    if (selected_user_word_list.size() == 0) {
                                        break;
                                    }

                                    duplicate = true;
                                }
                            }

                            // A new saved word replaces the task's word and display text, and its
                            // stored translation becomes the correct option without any database
                            // lookup.
                            if (!duplicate) {
                                id = savedWord.getWordId();
                                this.displayWord = displayWord;
                                this.word = displayWord;
                                fromMap = false;
                            }
                        } while (duplicate);
                    }

                    if (fromMap) {
                        do {
                            if (isCancelled()) {
                                return result;
                            }
                            // Random source by mode: English words for mode 1 or eng-dict, the
                            // dictionary's other language for mode -1, any language for mode 0. A
                            // word already asked, matched by both text and id, is drawn again
                            // until a new one comes up.
                            if (mode == 1 || LangConfig.current_dict.equals("eng-dict")) {
                                map = SharedClass.dbConnect.getRandomWord("eng");
                            } else if (mode == -1) {
                                // Characters 4 to 6 of the dictionary name form the language
                                // prefix, for example "kor" from eng-kor-dict.
                                String prefix = LangConfig.current_dict.toLowerCase().substring(4, 7);
                                map = SharedClass.dbConnect.getRandomWord(prefix);
                            } else {
                                map = SharedClass.dbConnect.getRandomWord("");
                            }

                            boolean duplicate = false;
                            if (map.containsKey("WORD_KEY") && question_id_list != null && question_word_list != null) {
                                if (question_word_list.contains(map.get("WORD_KEY").get(0)) && question_id_list.contains(Integer.parseInt(map.get("WORD_KEY").get(1)))) {
                                    duplicate = true;
                                }
                            }

                            if (!duplicate) break;
                        } while (true);
                    }
                }

                if (isCancelled()) {
                    return result;
                }

                // Reading the map: the WORD_KEY entry holds word, id and an optional second form,
                // and every other key is one definition, joined in map order; keys "cat" and
                // "feline" give "cat; feline". The id and display word are recorded in the
                // question histories here.
                if (fromMap) {
                    def = "";
                    for (Map.Entry<String, ArrayList<String>> entries : map.entrySet()) {
                        String key = entries.getKey();
                        ArrayList<String> value = entries.getValue();

                        SharedClass.appendLog(key + " onPostExecute " + value);

                        if (isCancelled()) {
                            return result;
                        }

                        if (key.equals("WORD_KEY")) {
                            word = value.get(0);

                            id = Integer.parseInt(value.get(1));

                            if (MyDBHelper.isEnglish(id))  {
                                isEnglish = true;
                            } else {
                                isEnglish = false;
                            }

                            if (question_id_list != null) {
                                question_id_list.add(id);
                            }

                            displayWord = word;

                            // A non-empty second form is shown first, as "form (word)".
                            if (value.size() > 2 && value.get(2).length() > 0) {
                                displayWord = value.get(2) + " (" + displayWord + ")";
                            }

                            if (question_word_list != null) {
                                question_word_list.add(displayWord);
                            }
                        } else {
                            if (def.length() > 0) {
                                def += "; ";
                            }
                            def += key;
                        }
                    }
                } else {
                    // A saved word is recorded the same way, with its own id and display text.
                    if (question_id_list != null) {
                        question_id_list.add(id);
                    }

                    if (question_word_list != null) {
                        question_word_list.add(displayWord);
                    }
                }

                SharedClass.appendLog(" def " + def);

                // The correct definition goes into the slot drawn at the start.
                options[answer-1] = def;

                // Points grow with word length and position. speed_base is 10 per character, or 50
                // for eng-chi-dict and 30 for eng-kor-dict. word_pos is the word's id, counted
                // from ENGLISH_START for English words, and a position of zero or less becomes
                // 99999.
                int speed_base = word.length() * 10;
                int word_pos = id;
                // Ids of zero or below are raised to 1 after word_pos has taken the original
                // value.
                if (id <= 0) {
                    id = 1;
                }

                if (isEnglish || LangConfig.current_dict.equals("eng-dict")) {
                    word_pos = word_pos - MyDBHelper.ENGLISH_START + 1;
                    speed_base = word.length() * 10;
                    if (word_pos <= 0) {
                        word_pos = 99999;
                    }
                } else {
                    if (LangConfig.current_dict.equals("eng-chi-dict")) {
                        speed_base = word.length() * 50;
                    } else if (LangConfig.current_dict.equals("eng-kor-dict")) {
                        speed_base = word.length() * 30;
                    } else if (LangConfig.current_dict.equals("eng-jap-dict")) {
                        speed_base = word.length() * 10;
                    }

                    if (word_pos <= 0) {
                        word_pos = 99999;
                    }
                }

                // question_score = speed_base * (word_pos / word count + 1) * 11. A 4-letter word
                // gives speed_base 40; at word_pos 5000 of 20000 words the factor is 1.25, so 40 *
                // 1.25 * 11 = 550.
                question_score = (int)(speed_base * ((float)word_pos / SharedClass.dbConnect.getWordCount(isEnglish) + 1) * 11);

                // Fills the three wrong slots in order; count numbers them 1 to 3 and drives the
                // hint marking.
                int count = 0;
                for (int i = 0; i < MAX_ANSWER; i++) {
                    if (isCancelled()) {
                        return result;
                    }
                    if (i == answer - 1) continue;

                    count++;

                    // Marks exactly two of the three wrong slots: a coin flip decides each one,
                    // but the second is forced when none is marked yet and the third when only one
                    // is. With answer 2: slot 1 flips 0, slot 3 is forced as hide1 and slot 4 as
                    // hide2.
                    if (hide1 == 0 || hide2 == 0) {
                        int r = getRandomNumber(0, 1);
                        if (count == 2 && hide1 == 0 && hide2 == 0) r = 1;
                        else if (count == 3 && hide2 == 0) r = 1;

                        if (r == 1) {
                            if (hide1 == 0) {
                                hide1 = i + 1;
                            } else if (hide2 == 0) {
                                hide2 = i + 1;
                            }
                        }
                    }

                    boolean duplicate = false;
                    String def2 = "";

                    // Draws random definitions until one differs from every option filled so far,
                    // including the correct one; an exception ends the retry with whatever def2
                    // held, possibly empty.
                    do {
                        if (isCancelled()) {
                            return result;
                        }
                        def2 = "";
                        duplicate = false;
                        try {
                            LinkedHashMap<String, ArrayList<String>> randomWord = null;
                            // Distractors come from English words for English questions, and
                            // otherwise from the dictionary's other language via its prefix.
                            if (isEnglish || LangConfig.current_dict.equals("eng-dict")) {
                                randomWord = SharedClass.dbConnect.getRandomWord("eng", false);
                            } else {
                                String prefix = LangConfig.current_dict.toLowerCase().substring(4, 7);
                                randomWord = SharedClass.dbConnect.getRandomWord(prefix, false);
                            }

                            for (Map.Entry<String, ArrayList<String>> entries : randomWord.entrySet()) {
                                if (isCancelled()) {
                                    return result;
                                }
                                String key = entries.getKey();
                                ArrayList<String> value = entries.getValue();

                                if (key.equals("WORD_KEY")) {
                                    String word = value.get(1);
                                } else {
                                    if (def2.length() > 0) {
                                        def2 += "; ";
                                    }
                                    def2 += key;
                                }
                            }

                            SharedClass.appendLog(" def " + def2);

                            for (String option : this.options) {
                                if (option != null && option.equals(def2)) {
                                    duplicate = true;
                                    break;
                                }
                            }
                        } catch (Exception ex) {
                            SharedClass.appendLog(ex);
                        }
                    } while (duplicate);

                    this.options[i] = def2;
                }

                // Waits while animating is true so the cards keep their flash; cancellation ends
                // the wait with a false result.
                while (animating) {
                    if (isCancelled()) {
                        return result;
                    }
                }

                // true makes onPostExecute fill the cards; a false result or an exception makes it
                // start a new task.
                return true;
            } catch (Exception ex) {
                SharedClass.appendLog(ex);
            }

            return result;

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        /**
         * Resets every card's colour, tag and clickability. On success it fills the question, the
         * options, the correct card's tag and the hint marks, and registers the word's sound; on
         * failure or an exception it starts a fresh QuestionTask.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            try {

                SharedClass.appendLog("onPostExecute " + result);

                if (SharedClass.isStandardTheme) {
                    ((CardView)findViewById(R.id.answer1)).setCardBackgroundColor(getResources().getColor(R.color.black));
                    ((CardView)findViewById(R.id.answer2)).setCardBackgroundColor(getResources().getColor(R.color.black));
                    ((CardView)findViewById(R.id.answer3)).setCardBackgroundColor(getResources().getColor(R.color.black));
                    ((CardView)findViewById(R.id.answer4)).setCardBackgroundColor(getResources().getColor(R.color.black));
                } else {
                    ((CardView)findViewById(R.id.answer1)).setCardBackgroundColor(SharedClass.getThemeColor(GameActivity.this, R.attr.theme_color));
                    ((CardView)findViewById(R.id.answer2)).setCardBackgroundColor(SharedClass.getThemeColor(GameActivity.this, R.attr.theme_color));
                    ((CardView)findViewById(R.id.answer3)).setCardBackgroundColor(SharedClass.getThemeColor(GameActivity.this, R.attr.theme_color));
                    ((CardView)findViewById(R.id.answer4)).setCardBackgroundColor(SharedClass.getThemeColor(GameActivity.this, R.attr.theme_color));
                }

                findViewById(R.id.answer1).setTag("");
                findViewById(R.id.answer2).setTag("");
                findViewById(R.id.answer3).setTag("");
                findViewById(R.id.answer4).setTag("");

                findViewById(R.id.answer1).setClickable(true);
                findViewById(R.id.answer2).setClickable(true);
                findViewById(R.id.answer3).setClickable(true);
                findViewById(R.id.answer4).setClickable(true);

                findViewById(R.id.score_increase_text).setVisibility(View.GONE);

                // The reference comparison matches because the autoboxed true returned by
                // doInBackground is the cached Boolean.TRUE.
                if (result == Boolean.TRUE) {
                    if (isEnglish) {
                        setUpSound(word, null, SharedClass.voice1);
                    } else {
                        setUpSound(word, null, SharedClass.voice2);
                    }

                    ((TextView)findViewById(R.id.question)).setText(displayWord);

                    answered = false;
                    select_view = null;

                    if (answer == 1) {
                        correct_view = (CardView) findViewById(R.id.answer1);
                    } else if (answer == 2) {
                        correct_view = (CardView) findViewById(R.id.answer2);
                    } else if (answer == 3) {
                        correct_view = (CardView) findViewById(R.id.answer3);
                    } else if (answer == 4) {
                        correct_view = (CardView) findViewById(R.id.answer4);
                    }
                    // The correct card carries the points as a string tag, for example "550",
                    // which checkAnswer reads back.
                    correct_view.setTag(question_score + "");

                    // mark the two wrong answers a hint may remove
                    if (hide1 == 1 || hide2 == 1) {
                        findViewById(R.id.answer1).setTag("hide");
                    }

                    if (hide1 == 2 || hide2 == 2) {
                        findViewById(R.id.answer2).setTag("hide");
                    }

                    if (hide1 == 3 || hide2 == 3) {
                        findViewById(R.id.answer3).setTag("hide");
                    }

                    if (hide1 == 4 || hide2 == 4) {
                        findViewById(R.id.answer4).setTag("hide");
                    }
                    //text option
                    ((TextView)findViewById(R.id.answer1_text)).setText(options[0]);
                    ((TextView)findViewById(R.id.answer2_text)).setText(options[1]);
                    ((TextView)findViewById(R.id.answer3_text)).setText(options[2]);
                    ((TextView)findViewById(R.id.answer4_text)).setText(options[3]);

                    // Pro users see the help button on every question; for others, setQuestion or
                    // an ad callback decides.
                    if (SharedClass.pro) {
                        findViewById(R.id.btn_help).setVisibility(View.VISIBLE);
                    }

                    // From this point the help button responds to taps.
                    question_ready = true;

                    return;
                }
            } catch (Exception ex) {
                SharedClass.appendLog(ex);
            }

            try {
                if (questionTask != null && !questionTask.isCancelled()) {
                    questionTask.cancel(true);
                }
            } catch (Exception ex) {

            }
            // Here word and word2 resolve to this task's own fields, which shadow the activity's,
            // while word_id is the activity's; the new task builds the question from scratch.
            questionTask = new QuestionTask(word_id, word, word2);
            questionTask.execute();

            super.onPostExecute(result);
        }

    }

    private void loadInterstitialAdmob() {
    }

    private void loadInterstitialOld() {

    }
}
