/*
 * Builds the settings screen of the dictionary app and keeps each row in step with the stored
 * preferences and the static fields in SharedClass. onCreate loads the resource arrays into
 * value-to-label maps, then initUI wires every row once. Each choice row builds an AlertDialog on
 * its first tap; a pick writes SharedPreferences, copies the value into SharedClass and updates
 * the row's label. onResume calls updateUI, which re-reads the preferences and sets which premium
 * rows are visible from SharedClass.pro and BillingController. Purchase and restore results arrive
 * through driveHandler and purchaseresult_timeHandler, which close progressDialog and show a
 * result dialog, while CheckPriceTask waits for the biller in the background before adjusting the
 * premium section.
 */
package com.drabetia.dictionary.french;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.drabetia.dictionary.french.util.Base64;
import com.drabetia.dictionary.french.util.Base64DecoderException;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class Settings extends ActivityClass {

    /**
     * Dialog for the definition display mode. It is built on the first tap of the def_type row and
     * reused on later taps, so its preselected item is the one current when it was built.
     */
    private Dialog def_dialog;

    /**
     * Reset to false at the start of onCreate. When true, onTouchEvent finishes the screen on a
     * touch outside the window, and suggestion labels lose their line breaks while the maps are
     * built.
     */
    private boolean isDialog = false;

    /**
     * Section containers looked up in onCreate and set to null in onDestroy.
     */
    private View setting_help, setting_input, setting_other, setting_font, setting_voice, setting_camera, setting_about;

    /**
     * Scratch reference that initUI points at each row in turn. Code after a reassignment acts on
     * the new row, so a step that belongs to one row must come before the next findViewById
     * assignment.
     */
    private View setting_item;

    /**
     * Parallel arrays taken from resources: each plain array (details, suggests, voice1, voice2)
     * holds the values stored in preferences, and its *_str partner holds the labels shown in the
     * dialog at the same index.
     */
    private String[] details, detail_str, suggests, suggest_str, voice1, voice1_str, voice2, voice2_str;

    /**
     * Two labels for the definition mode: index 0 is shown when list_mode is true and index 1 when
     * it is false.
     */
    private String[] def_str;

    /**
     * Slider for speech speed. Its progress is an index into SharedClass.sound_speed_values, not a
     * speed.
     */
    private SeekBar voice_bar;

    /**
     * Runs on the main thread and reports the result of a config fetch. It returns at once if the
     * activity is finishing, so no dialog is shown on a closing window, and it always closes any
     * progress dialog first.
     */
    private Handler configHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (Settings.this.isFinishing()) {
                return;
            }

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            progressDialog = null;

            // A non-negative what means the fetch worked. obj, when present, must be a HashMap of
            // config entries.
            if (msg.what >= 0) {
                if (msg.obj != null) {
                    HashMap config = (HashMap) msg.obj;

                    // The map is handed to SharedClass for the update check and then cleared, so
                    // entries are not held after this message.
                    SharedClass.checkUpdateInformation(Settings.this, config, true);

                    config.clear();
                }
            } else {
                // A negative what means no config could be read; the user gets a notice with a
                // single OK button. Any failure while showing it is logged instead of thrown.
                try {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                            Settings.this, R.style.AlertDialogTheme);
                    builder.setTitle(R.string.notice);

                    DialogInterface.OnClickListener ok_listener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    };

                    builder.setMessage(R.string.no_config);
                    builder.setNeutralButton(getResources().getString(R.string.ok), ok_listener);

                    builder.create().show();
                } catch (Exception e) {
                    SharedClass.appendLog(e);
                }
            }
        }
    };

    /**
     * Value labels on the right of each row. updateUI fills them from preferences and the dialog
     * callbacks refresh them after a pick.
     */
    private TextView details_value, suggest_value, font_value, voice_value, price_value, eng_phonetic_value,
            voice_value2, def_value, theme_value;

    /**
     * Choice dialogs cached after their first build. eng_phonetic_dialog is the exception: its
     * click handler clears it after show, so it is rebuilt on every tap.
     */
    private Dialog suggest_dialog, details_dialog, font_dialog, voice_dialog1, voice_dialog2, eng_phonetic_dialog,
            theme_dialog;

    private SharedPreferences sharedPrefs;

    private ProgressDialog progressDialog;

    /**
     * The *_id maps are created in onCreate and cleared in onDestroy.
     */
    private HashMap<Integer, String> suggest_id, details_id, voice1_id, voice2_id;

    /**
     * Value-to-index maps, filled just before a dialog is built so setSingleChoiceItems can
     * preselect the stored value. Example: if suggests is {a, b, c} and the stored value is b, the
     * map yields 1 and the second item starts checked.
     */
    private HashMap<String, Integer> suggest_id2, details_id2, voice1_id2, voice2_id2;

    /**
     * Value-to-label maps used to turn a stored preference value into the text shown on a row.
     */
    private HashMap<String, String> suggest_map, details_map, voice1_map, voice2_map;

    private SwitchCompat search_phonetic_toggle;

    /**
     * Billing helper. It is created only while SharedClass.pro is false (in onCreate or onResume),
     * so code that reads it must allow for null on premium users.
     */
    private BillingController biller;

    private LayoutInflater inflater;

    /**
     * Holds the upgrade_premium row once initUI has set it up.
     */
    private View remove_ads;

    private View remove_ads_spacer;

    /**
     * Receives purchase and restore results as a Bundle with an "action" key and, for the dialog,
     * a "message" key. Every message must carry "action", because the value is compared with
     * equals without a null check.
     */
    Handler purchaseresult_timeHandler = new Handler() {
        @Override
        public void handleMessage(Message timerMessage) {
            super.handleMessage(timerMessage);

            Bundle timerBundle = timerMessage.getData();

            SharedClass.appendLog("purchaseresult_timeHandler " + timerBundle.getString("action"));

            // "cloud" starts a background thread that marks working and calls the inherited
            // query(); no dialog is shown for it and onResume is not called.
            if (timerBundle.getString("action").equals("cloud")) {
                Runnable r = new Runnable() {
                    public void run() {
                        working = true;

                        SharedClass.appendLog("purchaseresult_timeHandler query");

                        query();
                    }
                };

                Thread t = new Thread(r);
                t.start();

                return;
            }

            // The dialog title is "thanks" for a paid result and the generic purchase result title
            // for any other action, the refunded branch included.
            String title = getResources().getString(R.string.purchase_result);

            if (timerBundle.getString("action").equals("paid")) {
                title = getResources().getString(R.string.thanks);
            } else if (timerBundle.getString("action").equals("refunded")) {
            }

            try {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                final String message = timerBundle.getString("message");

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                        Settings.this, R.style.AlertDialogTheme);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int id) {
                        dialogInterface.dismiss();
                    }
                });

                androidx.appcompat.app.AlertDialog dialog = builder.create();
                dialog.show();
            } catch (Exception e) {
            }

            // onResume is called directly so updateUI re-reads SharedClass.pro and hides or shows
            // the premium rows to match the new purchase state, and a biller is created if still
            // needed.
            onResume();
        }
    };

    private Bundle fb_params;

    /**
     * Static pointer to the live instance, set in onCreate and cleared in onDestroy.
     */
    private static Activity activity;

    public static Handler finish_handler;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is false while the base class and this method
        // build the screen.
        isDialog = false;

        super.onCreate(savedInstanceState);

        // Large screens let the user rotate the screen.
        if (isLarge) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }

        setContentView(R.layout.setting);

        setActionBar();

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Below API 21 the shading view is made visible.
        if (Build.VERSION.SDK_INT < 21) {
            findViewById(R.id.shading).setVisibility(View.VISIBLE);
        }

        activity = this;

        // A non-null savedInstanceState means the activity is being recreated. The SharedClass
        // static fields are filled in again from resources and the database settings so later code
        // has a package name, product id and key to work with.
        if (savedInstanceState != null) {
            SharedClass.loadDatabaseSettings(this);

            SharedClass.package_name = getPackageName();
            SharedClass.pro_id = getResources().getString(R.string.pro_id_life);
            SharedClass.public_key = getResources().getString(R.string.public_key);

            try {
                // The key resource is Base64 text and is replaced by its decoded bytes as a
                // String. If decoding fails the exception is swallowed and the undecoded resource
                // string stays in public_key.
                SharedClass.public_key = new String(Base64.decode(SharedClass.public_key));
            } catch (Base64DecoderException e2) {
            }
        }

        // The premium check runs before the preferences load and before the billing setup below,
        // because whether a biller is created depends on SharedClass.pro.
        SharedClass.checkPro(this);

        SharedClass.loadAndApplyPreferences(this);

        // Only users without premium get a biller. Any running price task is cancelled before a
        // new one starts, so at most one CheckPriceTask started here is active at a time.
        if (!SharedClass.pro) {
            biller = new BillingController(this);
            biller.init(false);

            if (price_task != null && !price_task.isCancelled()) {
                price_task.cancel(true);
            }
            price_task = new CheckPriceTask();
            price_task.execute(new BillingController[]{biller});
        }

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The detail type setting exists only for the eng-chi-dict dictionary, so its arrays and
        // maps stay null for every other dictionary.
        if (LangConfig.current_dict.equals("eng-chi-dict")) {
            details = this.getResources().getStringArray(R.array.output_details_values);
            detail_str = this.getResources().getStringArray(R.array.output_details);

            details_id = new HashMap<Integer, String>();
            details_id2 = new HashMap<String, Integer>();
            details_map = new HashMap<String, String>();

            for (int v = 0; v < details.length; v++) {
                // On extra-large screens the labels lose their line breaks so each fits on one
                // line; the layout size is read again on every pass of the loop.
                if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                        Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                    detail_str[v] = detail_str[v].replace("\n", "");
                }

                details_map.put(details[v], detail_str[v]);
            }
        }

        // Suggestion modes exist only for language type 1, and each of the three dictionaries
        // listed has its own value and label arrays.
        if (LangConfig.getLangType(LangConfig.current_dict) == 1) {
            if (LangConfig.current_dict.equals("eng-chi-dict")) {
                suggests = this.getResources().getStringArray(R.array.suggest_values_engchi);
                suggest_str = this.getResources().getStringArray(R.array.suggest_strings_engchi);
            } else if (LangConfig.current_dict.equals("eng-jap-dict")) {
                suggests = this.getResources().getStringArray(R.array.suggest_values_engjap);
                suggest_str = this.getResources().getStringArray(R.array.suggest_strings_engjap);
            } else if (LangConfig.current_dict.equals("eng-kor-dict")) {
                suggests = this.getResources().getStringArray(R.array.suggest_values_engkor);
                suggest_str = this.getResources().getStringArray(R.array.suggest_strings_engkor);
            }

            suggest_id = new HashMap<Integer, String>();
            suggest_id2 = new HashMap<String, Integer>();
            suggest_map = new HashMap<String, String>();

            for (int v = 0; v < suggests.length; v++) {
                // isDialog is false at this point, so labels keep their line breaks here.
                if (isDialog) {
                    suggest_str[v] = suggest_str[v].replace("\n", "");
                }

                suggest_map.put(suggests[v], suggest_str[v]);
            }
        }

        // Choices for the first voice, kept for every dictionary.
        voice1 = this.getResources().getStringArray(R.array.voice_choice);
        voice1_str = this.getResources().getStringArray(R.array.voice_choice_str);

        voice1_id = new HashMap<Integer, String>();
        voice1_id2 = new HashMap<String, Integer>();
        voice1_map = new HashMap<String, String>();

        for (int v = 0; v < voice1.length; v++) {
            voice1_map.put(voice1[v], voice1_str[v]);
        }

        // The same condition guards the voice2 row in initUI and its label in updateUI. It must
        // stay the same in all three places, because voice2_map and voice2_id2 are null whenever
        // it is false.
        if (LangConfig.isMultipleSound(this, LangConfig.current_dict) && !LangConfig.current_dict.equals("eng-dict")) {
            voice2 = LangConfig.getVoiceIDs(this, LangConfig.current_dict);
            voice2_str = LangConfig.getVoices(this, LangConfig.current_dict);

            voice2_id = new HashMap<Integer, String>();
            voice2_id2 = new HashMap<String, Integer>();
            voice2_map = new HashMap<String, String>();

            for (int v = 0; v < voice2.length; v++) {
                voice2_map.put(voice2[v], voice2_str[v]);
            }
        }

        def_str = getResources().getStringArray(R.array.definition_str);

        setting_voice = findViewById(R.id.setting_voice);
        setting_input = findViewById(R.id.setting_input);

        setting_font = findViewById(R.id.setting_font);

        setting_other = findViewById(R.id.setting_other);

        setting_about = findViewById(R.id.setting_about);
        setting_help = findViewById(R.id.setting_help);
        setting_camera = findViewById(R.id.setting_camera);

        // initUI must run after the arrays and maps above are built, because its dialog callbacks
        // and the later updateUI call read them.
        initUI();

        // On a large screen in landscape the content column is narrowed to screen_w2 and centered
        // instead of filling the width.
        if (isLandscape() && isLarge) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (findViewById(R.id.content_area)).getLayoutParams();
            params.width = (int)screen_w2;
            params.gravity=Gravity.CENTER_HORIZONTAL;

            (findViewById(R.id.content_area)).setLayoutParams(params);
        }

        // Handles results of the backup file exchange. The Bundle carries an int "action" (0 means
        // ignore), and what gives the outcome: above zero is success, below zero is failure, and
        // zero is a progress toggle or a failure without a count.
        driveHandler = new Handler() {
            public void handleMessage(Message msg) {
                Bundle msg_bundle = msg.getData();

                int action = msg_bundle.getInt("action", 0);
                SharedClass.appendLog("driveHandler " + action + " " + msg.what);
                SharedClass.appendLog("driveHandler " + msg_bundle.getBoolean("show_progress", false));

                if (action == 0) {
                    return;
                }

                if (msg.what > 0) {
                    // For actions 1 and 5 the received content is written to the local backup, and
                    // the result is read back to check the write.
                    if (action == 1 || action == 5) {
                        String tmp = SharedClass.getProBackupFile(Settings.this);

                        String s = msg_bundle.getString("content", "");

                        SharedClass.setProBackupFile2(Settings.this, s);
                        String r = SharedClass.getProBackupFile(Settings.this);

                        boolean flag = false;

                        // If the read-back length differs from the content length, the data is
                        // sent again, by saveFile when a file id is known or by findFile when none
                        // is. The method then returns with the progress dialog still open, waiting
                        // for the next message. Example: content of 40 chars read back as 0 chars
                        // with a stored id leads to saveFile.
                        if (s.length() != r.length()) {
                            if (SharedClass.getProBackupFileID(Settings.this).length() > 0) {
                                saveFile(SharedClass.getProBackupFileID(Settings.this));

                                flag = true;
                            } else {
                                findFile();

                                flag = true;
                            }
                        }

                        // Equal lengths, or an action other than 1 or 5, fall through to the final
                        // check below.
                        if (flag) {
                            return;
                        }
                    }

                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        progressDialog = null;
                    } catch (Exception e) {
                    }

                    // A non-empty backup file is taken as proof of premium. The app is unlocked
                    // (the UI step only while the activity is not finishing), the expiry is set to
                    // -1, and a "paid" message goes to purchaseresult_timeHandler; an empty file
                    // sends an "error" message instead.
                    if (SharedClass.getProBackupFile(Settings.this).length() > 0) {
                        if(!Settings.this.isFinishing()) {
                            SharedClass.unLock(Settings.this, false);
                        }

                        // pro is set before the expiry update and again after it, so the flag is
                        // true when the result message is queued.
                        SharedClass.pro = true;

                        CheckPremiumHelper.updateExpiry(Settings.this, -1L);

                        SharedClass.pro = true;
                        String result_str = Settings.this.getString(R.string.purchase_result_success2) +
                                "\n\n" + Settings.this.getString(R.string.purchase_result_success);

                        Message timerMsg = new Message();
                        Bundle timerBundle = new Bundle();

                        timerBundle.putString("action", "paid");
                        timerBundle.putString("message", result_str + "");
                        timerMsg.setData(timerBundle);

                        // purchaseresult_timeHandler is set to null in onDestroy, so after that no
                        // result dialog is queued.
                        if (purchaseresult_timeHandler != null) {
                            purchaseresult_timeHandler.sendMessage(timerMsg);
                        }
                    } else {
                        String result_str = "" + Settings.this.getString(R.string.purchase_result_fail_restore);

                        Message timerMsg = new Message();
                        Bundle timerBundle = new Bundle();

                        timerBundle.putString("action", "error");
                        timerBundle.putString("message", result_str + "");
                        timerMsg.setData(timerBundle);

                        if (purchaseresult_timeHandler != null) {
                            purchaseresult_timeHandler.sendMessage(timerMsg);
                        }
                    }

                    // working is cleared only after a final outcome, so the retry branches above
                    // leave it set.
                    working = false;
                } else if (msg.what < 0) {
                    // A negative what is a failed transfer: the progress dialog is closed and the
                    // user sees the restore failure message.
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        progressDialog = null;
                    } catch (Exception e) {
                    }

                    working = false;

                    String result_str = "" + Settings.this.getString(R.string.purchase_result_fail_restore);

                    Message timerMsg = new Message();
                    Bundle timerBundle = new Bundle();

                    timerBundle.putString("action", "error");
                    timerBundle.putString("message", result_str + "");
                    timerMsg.setData(timerBundle);

                    if (purchaseresult_timeHandler != null) {
                        purchaseresult_timeHandler.sendMessage(timerMsg);
                    }
                } else {
                    // With show_progress set, a zero what toggles the progress dialog: it closes a
                    // showing dialog or opens a new one that cannot be cancelled, then returns
                    // without changing working.
                    if (msg_bundle.getBoolean("show_progress", false)) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }

                            progressDialog = null;
                        } else {
                            progressDialog = new ProgressDialog(Settings.this);
                            progressDialog.setMessage(Settings.this.getString(R.string.loading_msg2));
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        }

                        return;
                    }

                    // A zero what without show_progress is treated as a failed restore.
                    working = false;

                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        progressDialog = null;
                    } catch (Exception e) {

                    }

                    String result_str = "" + Settings.this.getString(R.string.purchase_result_fail_restore);

                    Message timerMsg = new Message();
                    Bundle timerBundle = new Bundle();

                    timerBundle.putString("action", "error");
                    timerBundle.putString("message", result_str + "");
                    timerMsg.setData(timerBundle);

                    if (purchaseresult_timeHandler != null) {
                        purchaseresult_timeHandler.sendMessage(timerMsg);
                    }
                }
            }
        };
    }

    /**
     * Wires every row's label, background and click handler. The init flag makes repeat calls do
     * nothing, and updateUI relies on init to know the views it touches exist.
     */
    private void initUI() {
        if (init) {
            return;
        }

        // The speed row is shown only from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            findViewById(R.id.voice_speed).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.voice_speed).setVisibility(View.GONE);
        }

        setting_item = findViewById(R.id.voice_speed);

        // The speed row uses the slider layout in place of the normal name and value layout, with
        // slow and fast icons tinted in the theme's word_color5.
        setting_item.findViewById(R.id.setting_type_normal).setVisibility(View.GONE);
        setting_item.findViewById(R.id.setting_type_slide).setVisibility(View.VISIBLE);

        SharedClass.setTint(this, (ImageView) setting_item.findViewById(R.id.left_img), R.drawable.slow,
                SharedClass.getThemeColorResource(this, R.attr.word_color5),
                SharedClass.getThemeColorResource(this, R.attr.word_color5),
                SharedClass.getThemeColorResource(this, R.attr.word_color5), false);
        SharedClass.setTint(this, (ImageView) setting_item.findViewById(R.id.right_img), R.drawable.fast,
                SharedClass.getThemeColorResource(this, R.attr.word_color5),
                SharedClass.getThemeColorResource(this, R.attr.word_color5),
                SharedClass.getThemeColorResource(this, R.attr.word_color5), false);

        voice_bar = setting_item.findViewById(R.id.slide_bar);

        // The maximum is length minus one so that progress is a valid index. Example: with five
        // speeds the bar runs 0 to 4.
        voice_bar.setMax(SharedClass.sound_speed_values.length - 1);
        voice_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The value is stored only when the user lets go, so dragging does not write
            // preferences on every step. Progress at or above the array length is clamped to the
            // last index before it is used.
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = seekBar.getProgress();

                if (seekBar.getProgress() >= SharedClass.sound_speed_values.length) {
                    value = SharedClass.sound_speed_values.length - 1;
                }

                if (sharedPrefs != null) {
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putInt("sound_speed", value);
                    editor.commit();
                }

                // The index and the speed it selects are both copied into SharedClass, which is
                // where the rest of the app reads them.
                SharedClass.sound_speed_index = value;

                SharedClass.sound_speed = SharedClass.sound_speed_values[SharedClass.sound_speed_index];
            }
        });

        setting_item = findViewById(R.id.voice_1);

        findViewById(R.id.voice_1).findViewById(R.id.icon).setVisibility(View.GONE);

        ((TextView) setting_item.findViewById(R.id.name)).setText(getString(R.string.voice1_type));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.voice_1).setBackgroundResource(R.drawable.button);
        }

        voice_value = setting_item.findViewById(R.id.value);
        voice_value.setVisibility(View.VISIBLE);

        // Builds the first voice dialog on the first tap. The preselected item is found through
        // voice1_id2 from the stored "voice1" value, which defaults to R.string.default_voice1.
        setting_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (voice_dialog1 == null) {
                    try {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                                Settings.this, R.style.AlertDialogTheme);
                        builder.setCancelable(false);

                        builder.setTitle(R.string.voice1_type);

                        String voice = sharedPrefs.getString("voice1", getString(R.string.default_voice1));

                        for (int i = 0; i < voice1.length; i++) {
                            voice1_id2.put(voice1[i], i);
                        }

                        // voice1_id2.get returns an Integer that is unboxed here, so the stored
                        // value must be one of voice1.
                        builder.setSingleChoiceItems(voice1_str, voice1_id2.get(voice),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        SharedPreferences.Editor editor = sharedPrefs.edit();

                                        String val = voice1[item];

                                        // A pick is committed at once and copied to
                                        // SharedClass.voice1 before the dialog closes.
                                        editor.putString("voice1", val);
                                        editor.commit();

                                        voice_value.setText(voice1_map.get(val));
                                        SharedClass.voice1 = val;

                                        // getEngPhoneticList orders accents by voice1, so after a
                                        // voice change the phonetic row's label is rebuilt by
                                        // matching SharedClass.eng_phonetic against the
                                        // phonetic_display ids.
                                        String[] eng_phonetic_id_tmp = getResources().getStringArray(R.array.phonetic_display);
                                        String[] phonetic_tmp = getEngPhoneticList();

                                        for (int i = 0; i < eng_phonetic_id_tmp.length; i++) {
                                            if (eng_phonetic_id_tmp[i].equals(SharedClass.eng_phonetic)) {
                                                eng_phonetic_value.setText(phonetic_tmp[i]);

                                                break;
                                            }
                                        }

                                        dialog.dismiss();
                                    }
                                });

                        builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                        voice_dialog1 = builder.create();
                        voice_dialog1.setCanceledOnTouchOutside(true);
                    } catch (Exception e) {
                    }
                }

                if (voice_dialog1 != null) {
                    voice_dialog1.show();
                }
            }
        });

        setting_item = findViewById(R.id.phonetic_1);

        findViewById(R.id.phonetic_1).findViewById(R.id.icon).setVisibility(View.GONE);
        ((TextView) setting_item.findViewById(R.id.name)).setText(getString(R.string.show_phonetic));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.phonetic_1).setBackgroundResource(R.drawable.button);
        }

        eng_phonetic_value = setting_item.findViewById(R.id.value);
        eng_phonetic_value.setVisibility(View.VISIBLE);

        // Phonetic display choice. Because eng_phonetic_dialog is set to null after each show, the
        // list is rebuilt on every tap with labels that follow the current voice1.
        setting_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (eng_phonetic_dialog == null) {
                    try {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                                Settings.this, R.style.AlertDialogTheme);
                        builder.setCancelable(false);

                        builder.setTitle(R.string.show_phonetic);

                        String[] phonetic = getEngPhoneticList();

                        String[] eng_phonetic_id = getResources().getStringArray(R.array.phonetic_display);
                        // -1 means no item starts checked when SharedClass.eng_phonetic matches
                        // none of the phonetic_display ids.
                        int selected = -1;

                        for (int x = 0; x < eng_phonetic_id.length; x++) {
                            if (eng_phonetic_id[x].equals(SharedClass.eng_phonetic)) {
                                selected = x;
                                break;
                            }
                        }

                        builder.setSingleChoiceItems(phonetic, selected, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                String[] eng_phonetic_id_tmp = getResources().getStringArray(R.array.phonetic_display);
                                String[] phonetic_tmp = getEngPhoneticList();

                                SharedPreferences.Editor editor = sharedPrefs.edit();

                                // The stored value is the id at the picked index, and the label
                                // comes from the same index of getEngPhoneticList, so both arrays
                                // must keep the same order.
                                String phonetic = eng_phonetic_id_tmp[item];

                                editor.putString("ENG_PHONETIC", phonetic);
                                editor.commit();

                                eng_phonetic_value.setText(phonetic_tmp[item]);
                                SharedClass.eng_phonetic = phonetic;

                                dialog.dismiss();
                            }
                        });

                        builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                        eng_phonetic_dialog = builder.create();
                        eng_phonetic_dialog.setCanceledOnTouchOutside(true);
                    } catch (Exception e) {
                        SharedClass.appendLog(e);
                    }
                }

                if (eng_phonetic_dialog != null) {
                    eng_phonetic_dialog.show();
                }

                eng_phonetic_dialog = null;
            }
        });

        setting_item = findViewById(R.id.voice_2);

        // The second voice row appears only for dictionaries with more than one voice, other than
        // eng-dict; its title comes from LangConfig.
        if (LangConfig.isMultipleSound(this, LangConfig.current_dict) && !LangConfig.current_dict.equals("eng-dict")) {
            findViewById(R.id.voice_2).findViewById(R.id.icon).setVisibility(View.GONE);
            ((TextView) setting_item.findViewById(R.id.name)).setText(
                    LangConfig.getVoiceTitle(this, LangConfig.current_dict));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                findViewById(R.id.voice_2).setBackgroundResource(R.drawable.button);
            }

            voice_value2 = setting_item.findViewById(R.id.value);
            voice_value2.setVisibility(View.VISIBLE);

            setting_item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (voice_dialog2 == null) {
                        try {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                                    Settings.this, R.style.AlertDialogTheme);
                            builder.setCancelable(false);

                            builder.setTitle(LangConfig.getVoiceTitle(Settings.this, LangConfig.current_dict));

                            // The preference key is per dictionary ("voice2_" plus the dictionary
                            // name), so each dictionary remembers its own choice; the default is
                            // LangConfig.getSoundLang2.
                            String voice = sharedPrefs.getString("voice2_" + LangConfig.current_dict,
                                    LangConfig.getSoundLang2(Settings.this, LangConfig.current_dict));

                            for (int i = 0; i < voice2.length; i++) {
                                voice2_id2.put(voice2[i], i);
                            }

                            builder.setSingleChoiceItems(voice2_str, voice2_id2.get(voice),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int item) {
                                            SharedPreferences.Editor editor = sharedPrefs.edit();

                                            String val = voice2[item];

                                            editor.putString("voice2_" + LangConfig.current_dict, val);
                                            editor.commit();

                                            voice_value2.setText(voice2_map.get(val));
                                            SharedClass.voice2 = val;

                                            dialog.dismiss();
                                        }
                                    });

                            builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                            voice_dialog2 = builder.create();
                            voice_dialog2.setCanceledOnTouchOutside(true);
                        } catch (Exception e) {
                        }
                    }

                    if (voice_dialog2 != null) {
                        voice_dialog2.show();
                    }
                }
            });

            // The voice divider is hidden in both branches.
            findViewById(R.id.voice_divider).setVisibility(View.GONE);
        } else {
            setting_item.setVisibility(View.GONE);

            findViewById(R.id.voice_divider).setVisibility(View.GONE);
        }

        // The input section is hidden on this screen.
        findViewById(R.id.setting_input).setVisibility(View.GONE);

        setting_item = findViewById(R.id.search_suggest);

        // The suggestion row is shown only for language type 1 dictionaries and is hidden, with
        // its divider, for the rest.
        if (LangConfig.getLangType(LangConfig.current_dict) == 1) {
            findViewById(R.id.search_suggest).findViewById(R.id.icon).setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                findViewById(R.id.search_suggest).setBackgroundResource(R.drawable.button);
            }

            ((TextView) setting_item.findViewById(R.id.name)).setText(getString(R.string.suggest_summary));

            suggest_value = setting_item.findViewById(R.id.value);
            suggest_value.setVisibility(View.VISIBLE);

            setting_item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (suggest_dialog == null) {
                        try {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                                    Settings.this, R.style.AlertDialogTheme);
                            builder.setCancelable(false);

                            builder.setTitle(R.string.suggest_summary);

                            for (int i = 0; i < suggests.length; i++) {
                                suggest_id2.put(suggests[i], i);
                            }

                            // The key is "suggest_" plus the dictionary name, and the default is
                            // R.string.default_suggest. That default must be among suggests, or
                            // the map lookup yields null and unboxing fails, which the surrounding
                            // catch swallows so no dialog appears.
                            builder.setSingleChoiceItems(suggest_str,
                                    suggest_id2.get(sharedPrefs.getString("suggest_" + LangConfig.current_dict,
                                            getString(R.string.default_suggest))),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int item) {
                                            SharedPreferences.Editor editor = sharedPrefs.edit();

                                            String val = suggests[item];

                                            editor.putString("suggest_" + LangConfig.current_dict, val);
                                            // SharedClass.suggest is updated before the commit, so
                                            // code running elsewhere sees the new value at once.
                                            SharedClass.suggest = val;
                                            editor.commit();

                                            suggest_value.setText(suggest_map.get(val));

                                            dialog.dismiss();
                                        }
                                    });

                            builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                            suggest_dialog = builder.create();
                            suggest_dialog.setCanceledOnTouchOutside(true);
                        } catch (Exception e) {
                        }
                    }

                    if (suggest_dialog != null) {
                        suggest_dialog.show();
                    }
                }
            });
        } else {
            setting_item.setVisibility(View.GONE);

            findViewById(R.id.suggest_divider).setVisibility(View.GONE);
        }

        setting_item = findViewById(R.id.reset);

        findViewById(R.id.reset).findViewById(R.id.icon).setVisibility(View.GONE);
        ((TextView) setting_item.findViewById(R.id.name)).setText(getString(R.string.reset));

        // Reset options live in ResetActivity, opened with the slide-in transition.
        setting_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent openReset = new Intent(Settings.this,
                        ResetActivity.class);
                Settings.this.startActivity(openReset);

                SharedClass.slideInTransition(Settings.this);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.reset).setBackgroundResource(R.drawable.button);
        }

        setting_item = findViewById(R.id.search_tips);

        findViewById(R.id.search_tips).findViewById(R.id.icon).setVisibility(View.GONE);
        ((TextView) setting_item.findViewById(R.id.name)).setText(getString(R.string.tips));

        // Tips are shown by GeneralInfo, which receives the layout and title resource ids as
        // extras.
        setting_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent infoIntent = new Intent(Settings.this, GeneralInfo.class);

                infoIntent.putExtra("layout", R.layout.tips);
                infoIntent.putExtra("title", R.string.tips_title);

                Settings.this.startActivity(infoIntent);

                SharedClass.slideInTransition(Settings.this);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.search_tips).setBackgroundResource(R.drawable.button);
        }

        setting_item = findViewById(R.id.font_size);

        findViewById(R.id.font_size).findViewById(R.id.icon).setVisibility(View.GONE);

        font_value = setting_item.findViewById(R.id.value);
        setting_item.findViewById(R.id.value).setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.font_size).setBackgroundResource(R.drawable.button);
        }

        ((TextView) setting_item.findViewById(R.id.name)).setText(R.string.font_size);

        // The five sizes are listed in order, so list position equals the stored "font_size"
        // index, the switch in updateUI and the position in SharedClass.font_size_values.
        // Reordering the list would change what every stored index means.
        setting_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (font_dialog == null) {
                    final ArrayList<String> font_size_list = new ArrayList<String>();
                    font_size_list.add(getString(R.string.font_size_extra_small));
                    font_size_list.add(getString(R.string.font_size_small));
                    font_size_list.add(getString(R.string.font_size_normal));
                    font_size_list.add(getString(R.string.font_size_large));
                    font_size_list.add(getString(R.string.font_size_extra_large));

                    try {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                                Settings.this, R.style.AlertDialogTheme);
                        builder.setCancelable(false);

                        builder.setTitle(R.string.font_size);

                        // setAdapter is used in place of setSingleChoiceItems so each row can be
                        // drawn at its own size. The adapter checks the row that matches
                        // SharedClass.font_size_index.
                        builder.setAdapter(new FontSizeAdapter(Settings.this, font_size_list),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        SharedPreferences.Editor editor = sharedPrefs.edit();

                                        editor.putInt("font_size", item);
                                        editor.commit();

                                        // The label is updated after dismiss. font_size_list is
                                        // final so the click handler can read it after the method
                                        // has returned.
                                        SharedClass.font_size_index = item;

                                        dialog.dismiss();

                                        font_value.setText(font_size_list.get(item));
                                    }
                                });

                        builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                        font_dialog = builder.create();
                        font_dialog.setCanceledOnTouchOutside(true);
                    } catch (Exception e) {
                    }
                }

                if (font_dialog != null) {
                    font_dialog.show();
                }
            }
        });

        setting_item = findViewById(R.id.details_type);

        // The detail type row appears only for eng-chi-dict, the one dictionary whose arrays were
        // loaded in onCreate; for other dictionaries the row and its divider are hidden.
        if (LangConfig.current_dict.equals("eng-chi-dict")) {
            findViewById(R.id.details_type).findViewById(R.id.icon).setVisibility(View.GONE);
            ((TextView) setting_item.findViewById(R.id.name)).setText(getString(R.string.chi_type));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                findViewById(R.id.details_type).setBackgroundResource(R.drawable.button);
            }

            details_value = setting_item.findViewById(R.id.value);
            details_value.setVisibility(View.VISIBLE);

            setting_item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (details_dialog == null) {
                        try {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                                    Settings.this, R.style.AlertDialogTheme);
                            builder.setCancelable(false);

                            builder.setTitle(R.string.chi_type);

                            String detail_tmp = sharedPrefs.getString("details", getString(R.string.default_details));

                            for (int i = 0; i < details.length; i++) {
                                details_id2.put(details[i], i);
                            }

                            builder.setSingleChoiceItems(detail_str, details_id2.get(detail_tmp),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int item) {
                                            SharedPreferences.Editor editor = sharedPrefs.edit();

                                            String detail = details[item];

                                            // The stored value is the code from details, and the
                                            // row shows the matching label from details_map.
                                            editor.putString("details", detail);
                                            editor.commit();
                                            SharedClass.chi_details = detail;

                                            details_value.setText(details_map.get(detail));

                                            dialog.dismiss();
                                        }
                                    });

                            builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                            details_dialog = builder.create();
                            details_dialog.setCanceledOnTouchOutside(true);
                        } catch (Exception e) {
                        }
                    }

                    if (details_dialog != null) {
                        details_dialog.show();
                    }
                }
            });
        } else {
            setting_item.setVisibility(View.GONE);
            findViewById(R.id.def_divider).setVisibility(View.GONE);
        }

        setting_item = findViewById(R.id.def_type);

        findViewById(R.id.def_type).findViewById(R.id.icon).setVisibility(View.GONE);
        ((TextView) setting_item.findViewById(R.id.name)).setText(getString(R.string.show_definitions));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.def_type).setBackgroundResource(R.drawable.button);
        }

        def_value = setting_item.findViewById(R.id.value);
        def_value.setVisibility(View.VISIBLE);

        setting_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (def_dialog == null) {
                    try {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                                Settings.this, R.style.AlertDialogTheme);
                        builder.setCancelable(false);

                        builder.setTitle(R.string.show_definitions);

                        // list_mode defaults to true, which maps to item 0; false maps to item 1.
                        boolean list_mode = sharedPrefs.getBoolean("list_mode", true);

                        int index=-1;
                        if (!list_mode) {
                            index = 1;
                        } else {
                            index = 0;
                        }

                        builder.setSingleChoiceItems(def_str, index,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        SharedPreferences.Editor editor = sharedPrefs.edit();

                                        boolean val = true;
                                        // Only item 1 turns list mode off; item 0 stores true.
                                        if (item==1) {
                                            val = false;
                                        }

                                        editor.putBoolean("list_mode", val);
                                        editor.commit();

                                        SharedClass.list_mode = val;

                                        if (val) {
                                            def_value.setText(def_str[0]);
                                        } else {
                                            def_value.setText(def_str[1]);
                                        }

                                        dialog.dismiss();
                                    }
                                });

                        builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                        def_dialog = builder.create();
                        def_dialog.setCanceledOnTouchOutside(true);
                    } catch (Exception e) {
                    }
                }

                if (def_dialog != null) {
                    def_dialog.show();
                }
            }
        });

        // The theme row is hidden here and updateUI never shows it. From API 21 its label, value
        // and dialog are still wired, and theme_value is used by updateUI.
        setting_item = findViewById(R.id.theme_type);

        setting_item.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.theme_type).findViewById(R.id.icon).setVisibility(View.GONE);
            ((TextView) setting_item.findViewById(R.id.name)).setText(getString(R.string.theme_style));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                findViewById(R.id.theme_type).setBackgroundResource(R.drawable.button);
            }

            theme_value = setting_item.findViewById(R.id.value);
            theme_value.setVisibility(View.VISIBLE);

            setting_item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (theme_dialog == null) {
                        try {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                                    Settings.this, R.style.AlertDialogTheme);
                            builder.setCancelable(false);

                            builder.setTitle(R.string.theme_style);

                            int index=-1;
                            if (SharedClass.isStandardTheme) {
                                index = 0;
                            } else {
                                index = 1;
                            }

                            // Item 0, labelled with the normal-size string, stands for the
                            // standard theme, and item 1 for the original one.
                            String[] items = new String[]{getString(R.string.font_size_normal),
                                    getString(R.string.original)};

                            builder.setSingleChoiceItems(items, index,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int item) {
                                            SharedPreferences.Editor editor = sharedPrefs.edit();

                                            // A change is detected by comparing the pick with
                                            // SharedClass.isStandardTheme. Only then is
                                            // updateThemeSetting called, with the negated flag, so
                                            // picking the current theme does nothing.
                                            boolean changed = false;

                                            // the choice differs from the current theme
                                            if ((item == 0 && !SharedClass.isStandardTheme) ||
                                                    (item == 1 && SharedClass.isStandardTheme)) {
                                                changed = true;
                                            }

                                            if (changed) {
                                                SharedClass.updateThemeSetting(Settings.this, !SharedClass.isStandardTheme);
                                            }

                                            dialog.dismiss();
                                        }
                                    });

                            builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                            theme_dialog = builder.create();
                            theme_dialog.setCanceledOnTouchOutside(true);
                        } catch (Exception e) {
                        }
                    }

                    if (theme_dialog != null) {
                        theme_dialog.show();
                    }
                }
            });

        } else {
            setting_item.setVisibility(View.GONE);
        }

        // The upgrade row opens the in-app purchase dialog from SharedClass. Its price label is
        // kept hidden.
        setting_item = (View) findViewById(R.id.upgrade_premium);

        findViewById(R.id.upgrade_premium).findViewById(R.id.icon).setVisibility(View.GONE);

        ((TextView) setting_item.findViewById(R.id.name)).setText(getString(R.string.upgrade_to_premium));

        price_value = setting_item.findViewById(R.id.value);

        price_value.setVisibility(View.GONE);

        setting_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedClass.openIapDialog(Settings.this);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.upgrade_premium).setBackgroundResource(R.drawable.button);
        }

        remove_ads = setting_item;

        setting_item = (View) findViewById(R.id.restore_premium);

        findViewById(R.id.restore_premium).findViewById(R.id.icon).setVisibility(View.GONE);

        ((TextView) setting_item.findViewById(R.id.name)).setText(getString(R.string.purchase_restore));
        setting_item.findViewById(R.id.value).setVisibility(View.GONE);

        // A restore needs a network connection. With no biller (premium users) the tap does
        // nothing; otherwise results go back to purchaseresult_timeHandler.
        setting_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (checkInternetConnection()) {
                    if (biller != null) {
                        biller.startRestore(purchaseresult_timeHandler);
                    }
                } else {
                    Toast.makeText(Settings.this,
                            R.string.error_internet,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.restore_premium).setBackgroundResource(R.drawable.button);
        }

        setting_item = (View) findViewById(R.id.show_phrasebook);

        findViewById(R.id.show_phrasebook).findViewById(R.id.icon).setVisibility(View.GONE);
        ((TextView) setting_item.findViewById(R.id.name)).setText(getString(R.string.show_phrasebook));
        setting_item.findViewById(R.id.value).setVisibility(View.GONE);
        // The row shows a switch instead of a value label.
        setting_item.findViewById(R.id.toogle).setVisibility(View.VISIBLE);

        ((SwitchCompat) setting_item.findViewById(R.id.toogle)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The switch listener is what persists the setting, through SharedClass.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedClass.updateShowPhrasebook(Settings.this,
                        isChecked);
            }
        });

        // Tapping anywhere on the row flips the switch, which fires the listener above, so both
        // paths store the change the same way.
        setting_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SwitchCompat compat = (SwitchCompat) v.findViewById(R.id.toogle);
                compat.setChecked(!compat.isChecked());
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.show_phrasebook).setBackgroundResource(R.drawable.button);
        }

        setting_item = (View) findViewById(R.id.mange_subs);

        findViewById(R.id.mange_subs).findViewById(R.id.icon).setVisibility(View.GONE);
        ((TextView) setting_item.findViewById(R.id.name)).setText(getString(R.string.manage_subscription));
        setting_item.findViewById(R.id.value).setVisibility(View.GONE);
        setting_item.findViewById(R.id.toogle).setVisibility(View.GONE);

        // Opens the subscription page from R.string.url_subs. From API 18 the Custom Tabs extras
        // are added: the session key with a null binder asks for a custom tab and the toolbar
        // takes the theme color. Any failure, such as no handler for the link, is swallowed.
        setting_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(getString(R.string.url_subs)));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        Bundle customTabsSession = new Bundle();
                        customTabsSession.putBinder("android.support.customtabs.extra.SESSION",
                                null);
                        browserIntent
                                .putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                                        SharedClass
                                                .getThemeColor(Settings.this, R.attr.theme_color));
                        browserIntent.putExtras(customTabsSession);
                    }

                    startActivity(browserIntent);
                } catch (Exception e) {
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.mange_subs).setBackgroundResource(R.drawable.button);
        }

        setting_item = findViewById(R.id.save_photo);

        findViewById(R.id.save_photo).findViewById(R.id.icon).setVisibility(View.GONE);
        ((TextView) setting_item.findViewById(R.id.name)).setText(getString(R.string.save_capture_image));
        setting_item.findViewById(R.id.value).setVisibility(View.GONE);
        setting_item.findViewById(R.id.toogle).setVisibility(View.VISIBLE);

        ((SwitchCompat) setting_item.findViewById(R.id.toogle)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // As with the phrasebook switch, the listener stores the save image setting through
            // SharedClass.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedClass.updateSaveImage(Settings.this,
                        isChecked);
            }
        });

        setting_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SwitchCompat compat = v.findViewById(R.id.toogle);
                compat.setChecked(!compat.isChecked());
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.save_photo).setBackgroundResource(R.drawable.button);
        }
        
        setting_item = findViewById(R.id.image_search);

        findViewById(R.id.image_search).findViewById(R.id.icon).setVisibility(View.GONE);
        ((TextView) setting_item.findViewById(R.id.name)).setText(getString(R.string.image_search));
        setting_item.findViewById(R.id.value).setVisibility(View.GONE);
        setting_item.findViewById(R.id.toogle).setVisibility(View.VISIBLE);

        ((SwitchCompat) setting_item.findViewById(R.id.toogle)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The image search switch stores its state through SharedClass in the same way.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedClass.updateImageSearchEnable(Settings.this,
                        isChecked);
            }
        });

        setting_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SwitchCompat compat = v.findViewById(R.id.toogle);
                compat.setChecked(!compat.isChecked());
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.image_search).setBackgroundResource(R.drawable.button);
        }
        
        setting_item = findViewById(R.id.migrate);

        findViewById(R.id.migrate).findViewById(R.id.icon).setVisibility(View.GONE);
        ((TextView) setting_item.findViewById(R.id.name)).setText(getString(R.string.data_migration));
        setting_item.findViewById(R.id.value).setVisibility(View.VISIBLE);
        setting_item.findViewById(R.id.toogle).setVisibility(View.GONE);

        setting_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When SharedClass.isUpdate reports that the package named by
                // R.string.unidict_package qualifies against check_migrate_version, a confirm
                // dialog is shown; otherwise the event is logged and SharedClass.openUniDict is
                // called.
                if (SharedClass.isUpdate(getString(R.string.unidict_package), SharedClass.check_migrate_version, Settings.this)) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Settings.this);

                    DialogInterface.OnClickListener ok_listener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                            try {
                                // Analytics calls sit in try blocks that also catch
                                // NoSuchMethodError, so a logging failure never stops the
                                // migration.
                                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance (Settings.this);
                                Bundle bundle = new Bundle();
                                bundle.putString("action_migrate", "Start Migrate");
                                mFirebaseAnalytics.logEvent("Data_Migrate", bundle);
                            } catch (Exception e) {
                            } catch (NoSuchMethodError e) {
                            }

                            try {
                                // The target app is launched with this package name, the exported
                                // history database (or an empty string when the database is not
                                // open) and, when BillingController.containPro is true, the
                                // lifetime product id. NEW_TASK with CLEAR_TASK starts it in a
                                // fresh task.
                                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getString(R.string.unidict_package));

                                launchIntent.putExtra("dict", getPackageName());
                                if (SharedClass.historyDB != null &&
                                        SharedClass.historyDB.isOpen()) {
                                    launchIntent.putExtra("bookmark", SharedClass.historyDB.export());
                                } else {
                                    launchIntent.putExtra("bookmark", "");
                                }
                                if (BillingController.containPro()) launchIntent.putExtra("iap", getString(R.string.pro_id_life));
                                if (launchIntent != null) {
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(launchIntent);
                                }
                            } catch (Exception e) {
                            }
                        }
                    };

                    // "Later" and cancelling by back or an outside touch both log the same
                    // "Cancel" event.
                    DialogInterface.OnClickListener neutral_listener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance (Settings.this);
                                Bundle bundle = new Bundle();
                                bundle.putString("action_migrate", "Cancel");
                                mFirebaseAnalytics.logEvent("Data_Migrate", bundle);
                            } catch (Exception e) {
                            } catch (NoSuchMethodError e) {
                            }

                            dialog.cancel();
                        }
                    };

                    builder.setMessage(R.string.unidict_msg2);
                    builder.setPositiveButton(getString(R.string.ok), ok_listener);
                    builder.setNeutralButton(getString(R.string.later), neutral_listener);

                    androidx.appcompat.app.AlertDialog dialog = builder.create();

                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialogInterface) {
                            try {
                                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance (Settings.this);
                                Bundle bundle = new Bundle();
                                bundle.putString("action_migrate", "Cancel");
                                mFirebaseAnalytics.logEvent("Data_Migrate", bundle);
                            } catch (Exception e) {
                            } catch (NoSuchMethodError e) {
                            }
                        }
                    });

                    // The dialog can be cancelled so back and outside touches reach the cancel
                    // listener above.
                    dialog.setCancelable(true);

                    // Display the alert dialog on interface
                    dialog.show();
                } else {
                    try {
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Settings.this);
                        Bundle bundle = new Bundle();
                        bundle.putString("action_migrate", "Need Install");
                        mFirebaseAnalytics.logEvent("Data_Migrate", bundle);
                    } catch (Exception e) {
                    } catch (NoSuchMethodError e) {
                    }

                    SharedClass.openUniDict(Settings.this);
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.migrate).setBackgroundResource(R.drawable.button);
        }
        
        setting_item = findViewById(R.id.share);

        ((TextView) setting_item.findViewById(R.id.name)).setText(getString(R.string.sharing));

        // The "share" tag matches a branch in onCreateContextMenu, but a tap on this row goes
        // straight to the system share chooser.
        setting_item.setTag("share");

        setting_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The tap is reported with the current tap_count only when full tracking is
                    // on.
                    if (SharedClass.isFullTracker) {
                        sendTrackerEvent("Button Action", "Tap Share", "" + SharedClass.tap_count, 1L);
                    }

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");

                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
                    // The shared text is the message followed on a new line by the link from
                    // SharedClass.getShareLink2.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg) + "\n" +
                            SharedClass.getShareLink2(Settings.this));

                    startActivity(Intent.createChooser(sharingIntent, getString(R.string.sharing)));
                } catch (Exception e) {

                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.share).setBackgroundResource(R.drawable.button);
        }

        findViewById(R.id.about).setTag("about");
        ((TextView) findViewById(R.id.about).findViewById(R.id.name)).setText(getString(R.string.pref_cat_3));

        findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The context menu is registered, opened and unregistered on each tap, so a normal
                // tap shows the menu and a long press does not also open it.
                Settings.this.registerForContextMenu(v);
                Settings.this.openContextMenu(v);
                Settings.this.unregisterForContextMenu(v);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.about).setBackgroundResource(R.drawable.button);
        }

        findViewById(R.id.feedback).setTag("feedback");
        ((TextView) findViewById(R.id.feedback).findViewById(R.id.name)).setText(getString(R.string.feedback_support));

        findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Settings.this.registerForContextMenu(v);
                Settings.this.openContextMenu(v);
                Settings.this.unregisterForContextMenu(v);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.feedback).setBackgroundResource(R.drawable.button);
        }

        setting_item = findViewById(R.id.ack);

        findViewById(R.id.ack).findViewById(R.id.icon).setVisibility(View.GONE);

        ((TextView) setting_item.findViewById(R.id.name)).setText(getString(R.string.ack_title));

        setting_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent infoIntent = new Intent(Settings.this, GeneralInfo.class);
                infoIntent.putExtra("layout", R.layout.ack);
                infoIntent.putExtra("title", R.string.ack_title);
                Settings.this.startActivity(infoIntent);

                SharedClass.slideInTransition(Settings.this);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.ack).setBackgroundResource(R.drawable.button);
        }

        setting_item = findViewById(R.id.privacy);

        findViewById(R.id.privacy).findViewById(R.id.icon).setVisibility(View.GONE);

        ((TextView) setting_item.findViewById(R.id.name)).setText(getString(R.string.privacy_policy));

        setting_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(SharedClass.policyLink));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        Bundle customTabsSession = new Bundle();
                        customTabsSession.putBinder("android.support.customtabs.extra.SESSION",
                                null);
                        browserIntent
                                .putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                                        SharedClass
                                                .getThemeColor(Settings.this, R.attr.theme_color));
                        browserIntent.putExtras(customTabsSession);
                    }

                    startActivity(browserIntent);
                } catch (Exception e) {
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.privacy).setBackgroundResource(R.drawable.button);
        }

        // The version row setup sits in a try block because getPackageInfo can throw
        // NameNotFoundException.
        try {
            setting_item = findViewById(R.id.version);

            // The version row gets half its top padding and four times its bottom padding.
            // Example: 16px each becomes 8px on top and 64px at the bottom.
            findViewById(R.id.version).setPaddingRelative(
                    findViewById(R.id.version).getPaddingStart(),
                    findViewById(R.id.version).getPaddingTop() / 2,
                    findViewById(R.id.version).getPaddingEnd(),
                    findViewById(R.id.version).getPaddingBottom() * 4);

            setting_item.findViewById(R.id.icon).setVisibility(View.GONE);
            setting_item.findViewById(R.id.name).setVisibility(View.GONE);
            setting_item.findViewById(R.id.value).setVisibility(View.GONE);

            // The "%" in the version string is replaced with versionName followed by versionCode
            // in parentheses, and name2 is drawn at 0.9 times the hidden name view's text size in
            // pixels.
            setting_item.findViewById(R.id.name2).setVisibility(View.VISIBLE);
            ((TextView) setting_item.findViewById(R.id.name2)).setText(
                    getString(R.string.version).replace("%", getPackageManager().getPackageInfo(getPackageName(), 0).versionName +
                    " (" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + ")"));
            ((TextView) setting_item.findViewById(R.id.name2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ((TextView) setting_item.findViewById(R.id.name)).getTextSize() * 0.9f);
            ((TextView) setting_item.findViewById(R.id.name2)).setTextColor(SharedClass.getThemeColor(this, R.attr.word_color5));

            // The normal layout, name2 and setting_first all get WRAP_CONTENT height so the
            // version text is not clipped.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) setting_item.findViewById(R.id.setting_type_normal).getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setting_item.findViewById(R.id.setting_type_normal).setLayoutParams(params);

            params = (LinearLayout.LayoutParams) setting_item.findViewById(R.id.name2).getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setting_item.findViewById(R.id.name2).setLayoutParams(params);

            params = (LinearLayout.LayoutParams) setting_item.findViewById(R.id.setting_first).getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setting_item.findViewById(R.id.setting_first).setLayoutParams(params);
        } catch (Exception e) {
        }

        // init is set last, so updateUI does nothing until every row has been wired.
        init = true;
    }

    private boolean init = false;

    /**
     * Refreshes the screen from current state; it runs on each onResume once init is true. Premium
     * visibility comes first, then every value label is read back from preferences, all inside a
     * try block that logs failures.
     */
    private void updateUI() {
        if (init) {
            // Without premium there are three cases: no billing support hides the premium section,
            // subscription support shows restore, and other billing support shows both upgrade and
            // restore. biller must be non-null here, which onCreate ensures for non-premium users.
            if (!SharedClass.pro) {
                if (!biller.getSupportBilling()) {
                    findViewById(R.id.setting_premium).setVisibility(View.GONE);
                    findViewById(R.id.show_phrasebook).setVisibility(View.GONE);
                    findViewById(R.id.mange_subs).setVisibility(View.GONE);
                } else if (biller.supportSubscription()) {
                    findViewById(R.id.setting_premium).setVisibility(View.VISIBLE);
                    findViewById(R.id.show_phrasebook).setVisibility(View.GONE);
                    findViewById(R.id.mange_subs).setVisibility(View.GONE);

                    findViewById(R.id.divider_premium).setVisibility(View.GONE);
                    findViewById(R.id.restore_premium).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.setting_premium).setVisibility(View.VISIBLE);
                    findViewById(R.id.divider_premium).setVisibility(View.GONE);
                    findViewById(R.id.upgrade_premium).setVisibility(View.VISIBLE);
                    findViewById(R.id.restore_premium).setVisibility(View.VISIBLE);
                    findViewById(R.id.show_phrasebook).setVisibility(View.GONE);
                    findViewById(R.id.mange_subs).setVisibility(View.GONE);
                }
            } else {
                // Premium users see the phrasebook switch and no purchase rows.
                findViewById(R.id.setting_premium).setVisibility(View.VISIBLE);
                findViewById(R.id.divider_premium).setVisibility(View.GONE);
                findViewById(R.id.upgrade_premium).setVisibility(View.GONE);
                findViewById(R.id.restore_premium).setVisibility(View.GONE);
                findViewById(R.id.show_phrasebook).setVisibility(View.VISIBLE);

                findViewById(R.id.mange_subs).setVisibility(View.GONE);
            }

            // The manage subscription row is hidden in every case.
            findViewById(R.id.mange_subs).setVisibility(View.GONE);

            try {
                String saved_value;

                if (LangConfig.current_dict.equals("eng-chi-dict")) {
                    saved_value = sharedPrefs.getString("details", getString(R.string.default_details));

                    details_value.setText(details_map.get(saved_value));
                }

                if (LangConfig.getLangType(LangConfig.current_dict) == 1) {
                    saved_value = sharedPrefs.getString("suggest_" + LangConfig.current_dict, getString(R.string.default_suggest));

                    suggest_value.setText(suggest_map.get(saved_value));
                }

                saved_value = sharedPrefs.getString("voice1", getString(R.string.default_voice1));

                voice_value.setText(voice1_map.get(saved_value));

                if (LangConfig.isMultipleSound(this, LangConfig.current_dict) && !LangConfig.current_dict.equals("eng-dict")) {
                    saved_value = sharedPrefs.getString("voice2_" + LangConfig.current_dict,
                            LangConfig.getSoundLang2(Settings.this, LangConfig.current_dict));

                    voice_value2.setText(voice2_map.get(saved_value));
                }

                // The font index defaults to 2, the normal size. A stored index outside 0 to 4
                // matches no case and leaves the label as it was.
                int font_size_index = sharedPrefs.getInt("font_size", 2);

                switch (font_size_index) {
                    case 0:
                        font_value.setText(getString(R.string.font_size_extra_small));
                        break;

                    case 1:
                        font_value.setText(getString(R.string.font_size_small));

                        break;

                    case 2:
                        font_value.setText(getString(R.string.font_size_normal));

                        break;

                    case 3:
                        font_value.setText(getString(R.string.font_size_large));

                        break;

                    case 4:
                        font_value.setText(getString(R.string.font_size_extra_large));

                        break;
                }

                // Speed defaults to index 2; SeekBar.setProgress clamps values above the maximum
                // set in initUI.
                int sound_speed_index = sharedPrefs.getInt("sound_speed", 2);

                voice_bar.setProgress(sound_speed_index);

                boolean list_mode = sharedPrefs.getBoolean("list_mode", true);

                if (list_mode) {
                    def_value.setText(def_str[0]);
                } else {
                    def_value.setText(def_str[1]);
                }

                ((SwitchCompat) findViewById(R.id.show_phrasebook).findViewById(R.id.toogle)).setChecked(
                        sharedPrefs.getBoolean("show_phrasebook", true));
                ((SwitchCompat) findViewById(R.id.save_photo).findViewById(R.id.toogle)).setChecked(
                        SharedClass.isSaveImage);
                ((SwitchCompat) findViewById(R.id.image_search).findViewById(R.id.toogle)).setChecked(
                        SharedClass.enable_img_search);

                // theme_value is used here even though the theme row is hidden; on devices below
                // API 21 it stays null and the NullPointerException is caught and logged by the
                // catch below, after the other labels are set.
                if (SharedClass.isStandardTheme) {
                    theme_value.setText(R.string.font_size_normal);
                } else {
                    theme_value.setText(R.string.original);
                }

                // The phonetic row is shown only when the extra database exists and reports
                // isLatest; its label is found by matching SharedClass.eng_phonetic against the
                // phonetic_display ids.
                if (SharedClass.dbExtra != null && SharedClass.dbExtra.isLatest()) {
                    findViewById(R.id.phonetic_1).setVisibility(View.VISIBLE);

                    String phonetic_str = SharedClass.eng_phonetic;
                    String[] eng_phonetic_id = getResources().getStringArray(R.array.phonetic_display);
                    String[] phonetic = getEngPhoneticList();

                    for (int i=0; i < eng_phonetic_id.length; i++) {
                        if (eng_phonetic_id[i].equals(phonetic_str)) {
                            eng_phonetic_value.setText(phonetic[i]);

                            break;
                        }
                    }
                } else {
                    findViewById(R.id.phonetic_1).setVisibility(View.GONE);
                }

                // SharedClass.show_migrate decides whether the migration row appears.
                if (SharedClass.show_migrate) {
                    findViewById(R.id.migrate).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.migrate).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                SharedClass.appendLog(e);
            }
        }
    }

    /**
     * A biller is created here when none exists and the user is not premium, using the
     * two-argument init unlike onCreate, and a new price task replaces any running one. updateUI
     * then refreshes the screen.
     */
    protected void onResume() {
        super.onResume();

        if (biller == null && !SharedClass.pro) {
            biller = new BillingController(this);
            biller.init(false, this);

            if (price_task != null && !price_task.isCancelled()) {
                price_task.cancel(true);
            }
            price_task = new CheckPriceTask();
            price_task.execute(new BillingController[]{biller});
        }

        updateUI();
    }

    protected void onPause() {
        super.onPause();
    }

    public void onStart() {
        super.onStart();

    }

    public void onStop() {
        super.onStop();
    }

    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        SharedClass.appendLog(requestCode + " " + resultCode);

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancels the price task and clears the biller, then drops view, map and dialog references so
     * the activity can be garbage collected. purchaseresult_timeHandler is set to null, which
     * stops driveHandler from queuing result dialogs after destruction.
     */
    public void onDestroy() {
        if (price_task != null && !price_task.isCancelled()) {
            price_task.cancel(true);
        }

        if (biller != null && !SharedClass.pro) {
            if (biller.getBiller() != null) {
                biller.clear();
            }

            biller = null;
        }

        setting_voice = null;
        setting_help = null;
        setting_input = null;
        setting_about = null;
        setting_other = null;
        setting_font = null;
        setting_camera = null;
        inflater = null;
        setting_item = null;
        remove_ads = null;
        remove_ads_spacer = null;

        details = null;
        detail_str = null;
        suggests = null;
        suggest_str = null;
        voice1 = null;
        voice1_str = null;
        voice2 = null;
        voice2_str = null;

        sharedPrefs = null;

        details_value = null;
        suggest_value = null;
        font_value = null;
        voice_value = null;
        voice_value2 = null;

        suggest_dialog = null;
        details_dialog = null;
        font_dialog = null;

        voice_dialog1 = null;
        voice_dialog2 = null;
        eng_phonetic_dialog = null;

        if (suggest_id != null) {
            suggest_id.clear();
        }

        suggest_id = null;

        if (details_id != null) {
            details_id.clear();
        }

        details_id = null;

        if (voice1_id != null) {
            voice1_id.clear();
        }

        voice1_id = null;

        if (voice2_id != null) {
            voice2_id.clear();
        }

        voice2_id = null;

        if (suggest_id2 != null) {
            suggest_id2.clear();
        }

        suggest_id2 = null;

        if (details_id2 != null) {
            details_id2.clear();
        }

        details_id2 = null;

        if (voice1_id2 != null) {
            voice1_id2.clear();
        }

        voice1_id2 = null;

        if (voice2_id2 != null) {
            voice2_id2.clear();
        }

        voice2_id2 = null;

        if (suggest_map != null) {
            suggest_map.clear();
        }

        suggest_map = null;

        if (details_map != null) {
            details_map.clear();
        }

        details_map = null;

        if (voice1_map != null) {
            voice1_map.clear();
        }

        voice1_map = null;

        if (voice2_map != null) {
            voice2_map.clear();
        }

        voice2_map = null;

        fb_params = null;

        // The static activity reference is cleared so it does not keep the destroyed activity
        // alive.
        activity = null;

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        progressDialog = null;

        price_value = null;

        voice_bar = null;
        search_phonetic_toggle = null;
        def_value = null;
        def_dialog = null;
        def_str = null;

        theme_dialog = null;
        theme_value = null;

        purchaseresult_timeHandler = null;

        super.onDestroy();
    }

    /**
     * When isDialog is set, a touch outside the window ends the screen with RESULT_OK and an empty
     * result Intent; every other event goes to the default handler.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (isDialog) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_OUTSIDE:
                    Intent resultIntent = new Intent();
                    setResult(RESULT_OK, resultIntent);
                    finish();

                    return true;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed () {
        // slide is cleared before the default back handling, and the slide-out transition runs
        // after the finish starts.
        slide = false;

        super.onBackPressed();

        SharedClass.slideOutTransition(this, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the menu for the tapped row from its tag; views without a tag only get what the base
     * class adds. Item ids are the cases handled in onContextItemSelected, and every menu ends
     * with a cancel item with id -1, which falls to the default branch.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        if (v.getTag() == null) {
            return;
        }

        if (v.getTag().equals("share")) {
            menu.setHeaderTitle(getResources().getString(R.string.sharing));
            menu.add(0, 0, 0, getResources().getString(R.string.email));

            // The item with id 1 is offered only when the app named by R.string.twit_name is
            // installed, since case 1 targets that package directly.
            if (isExist(getString(R.string.twit_name), this)) {
                menu.add(0, 1, 0, getResources().getString(R.string.twit));
            }

            menu.add(0, 2, 0, getResources().getString(R.string.fb_name));
        } else if (v.getTag().equals("about")) {
            menu.setHeaderTitle(getResources().getString(R.string.pref_cat_3));
            menu.add(0, 3, 0, getResources().getString(R.string.about_bravolol));
            menu.add(0, 9, 0, getResources().getString(R.string.instagram));
            menu.add(0, 4, 0, getResources().getString(R.string.twitter));
            menu.add(0, 5, 0, getResources().getString(R.string.facebook));
        } else if (v.getTag().equals("feedback")) {
            menu.setHeaderTitle(getResources().getString(R.string.feedback_support));
            menu.add(0, 6, 0, getResources().getString(R.string.report_problem));
            menu.add(0, 7, 0, getResources().getString(R.string.make_suggest));
            menu.add(0, 10, 0, getResources().getString(R.string.rate_experience));
        }

        menu.add(0, -1, 0, getResources().getString(R.string.cancel));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Handles the context menu ids added in onCreateContextMenu. Handled ids return true, and
        // unknown ids, cancel (-1) included, go to the base class.
        switch (item.getItemId()) {
            case 0: {
                try {
                    final Intent it = new Intent(Intent.ACTION_SEND);
                    // The email share uses an empty recipient, so the user fills in the address;
                    // the app icon file is attached as a PNG stream.
                    it.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                    it.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_email));
                    it.putExtra(Intent.EXTRA_STREAM,
                            SharedClass.getIconFile(this));
                    it.setType("image/png");
                    startActivity(it);
                } catch (Exception e) {
                    SharedClass.appendLog(e);
                }
            }

            break;
            case 1: {
                final Intent it = new Intent(Intent.ACTION_SEND);
                it.setType("*/*");
                // The icon goes straight to the app named by R.string.twit_name, in a new task.
                // This case has no try block, unlike the others.
                it.setPackage(getString(R.string.twit_name));
                it.putExtra(Intent.EXTRA_STREAM,
                        SharedClass.getIconFile(this));
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            }

            break;
            // Id 2 returns true without doing anything.
            case 2:
                break;

            // If the app named by R.string.instagram_name is installed, the page link is rewritten
            // to the /_u/ path form and sent to that package; otherwise the plain page opens in
            // the browser with Custom Tabs extras.
            case 9: {
                try {
                    if (isExist(getString(R.string.instagram_name), this)) {
                        Intent web = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(SharedClass.instagram_page.replace("www.instagram.com/",
                                        "www.instagram.com/_u/")));
                        web.setPackage(getString(R.string.instagram_name));
                        web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(web);

                        return true;
                    }

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(SharedClass.instagram_page));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        Bundle customTabsSession = new Bundle();
                        customTabsSession.putBinder("android.support.customtabs.extra.SESSION",
                                null);
                        browserIntent
                                .putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                                        SharedClass
                                                .getThemeColor(this, R.attr.theme_color));
                        browserIntent.putExtras(customTabsSession);
                    }

                    startActivity(browserIntent);
                } catch (Exception e) {
                }
            }

            break;

            // Opens SharedClass.homePage with the same Custom Tabs extras as the other browser
            // links.
            case 3: {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(SharedClass.homePage));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        Bundle customTabsSession = new Bundle();
                        customTabsSession.putBinder("android.support.customtabs.extra.SESSION",
                                null);
                        browserIntent
                                .putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                                        SharedClass
                                                .getThemeColor(this, R.attr.theme_color));
                        browserIntent.putExtras(customTabsSession);
                    }

                    startActivity(browserIntent);
                } catch (Exception e) {
                }
            }

            break;
            // Tries the installed app's page link first. A failure there is logged and falls
            // through to the web page, so the user still gets a result.
            case 4: {
                try {
                    if (isExist(getString(R.string.twit_name), this)) {
                        try {
                            Intent web = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(SharedClass.twitAppPage));

                            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(web);

                            return true;
                        } catch (Exception e2) {
                            SharedClass.appendLog(e2);
                        }
                    }

                    SharedClass.appendLog(SharedClass.twitPage);
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(SharedClass.twitPage));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        Bundle customTabsSession = new Bundle();
                        customTabsSession.putBinder("android.support.customtabs.extra.SESSION",
                                null);
                        browserIntent
                                .putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                                        SharedClass
                                                .getThemeColor(this, R.attr.theme_color));
                        browserIntent.putExtras(customTabsSession);
                    }

                    startActivity(browserIntent);
                } catch (Exception e) {
                    SharedClass.appendLog(e);
                }
            }

            break;
            case 5: {
                try {
                    // When the package named by R.string.fb_package is installed, its app page
                    // link is opened; otherwise SharedClass.fbPage opens in the browser.
                    if (isExist(getString(R.string.fb_package), this)) {
                        Intent web = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(SharedClass.fbAppPage));
                        web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(web);

                        return true;
                    }

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(SharedClass.fbPage));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        Bundle customTabsSession = new Bundle();
                        customTabsSession.putBinder("android.support.customtabs.extra.SESSION",
                                null);
                        browserIntent
                                .putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                                        SharedClass
                                                .getThemeColor(this, R.attr.theme_color));
                        browserIntent.putExtras(customTabsSession);
                    }

                    startActivity(browserIntent);
                } catch (Exception e) {
                }
            }

            break;

            // The feedback template is filled by replacing $2 with the app name, then $1 with the
            // topic (problem, suggestion or feedback). Example: "$1 - $2" becomes the problem
            // topic, a dash and the app name.
            case 6: {
                SharedClass.sendFeedback(this,
                        "" + getString(R.string.feedback_email).
                                replace("$2", getString(R.string.app_name)).
                                replace("$1", getString(R.string.problem)));

                sendTrackerEvent("Track rating", "Send problem via Settings", "" + SharedClass.tap_count, 1L);
            }

            break;
            case 7: {
                SharedClass.sendFeedback(this,
                        "" + getString(R.string.feedback_email).
                                replace("$2", getString(R.string.app_name)).
                                replace("$1", getString(R.string.suggestion)));

                sendTrackerEvent("Track rating", "Send suggestion via Settings", "" + SharedClass.tap_count, 1L);
            }

            break;
            // Id 8 is handled here, although onCreateContextMenu adds no item with that id.
            case 8: {
                SharedClass.sendFeedback(this,
                        "" + getString(R.string.feedback_email).
                                replace("$2", getString(R.string.app_name)).
                                replace("$1", getString(R.string.feedback)));

                sendTrackerEvent("Track rating", "Send feedback via Settings", "" + SharedClass.tap_count, 1L);
            }

            break;
            // Star rating dialog. The center_dialog layout hides its own title and message views
            // because the builder supplies both, and a five-star RatingBar is added, centered, to
            // its content wrapper.
            case 10: {
                final View view = inflater.inflate(R.layout.center_dialog, null);

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogTheme);

                builder.setView(view);
                builder.setTitle(R.string.experience_title);
                builder.setMessage(R.string.experience_msg);
                view.findViewById(R.id.dialog_title).setVisibility(View.GONE);
                view.findViewById(R.id.dialog_spacer).setVisibility(View.GONE);
                view.findViewById(R.id.dialog_msg).setVisibility(View.GONE);
                view.findViewById(R.id.dialog_msg).setPaddingRelative(0, 0, 0,
                        (int) getResources().getDimension(R.dimen.content_margin));

                ViewGroup content_wrapper = view.findViewById(R.id.wrapper_content);

                builder.setNeutralButton(R.string.not_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                final androidx.appcompat.app.AlertDialog alertDialog = builder.create();

                RatingBar bar = new RatingBar(this);
                bar.setNumStars(5);

                bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // Any rating change closes the dialog at once, so the first tap on the bar
                        // decides the rating.
                        alertDialog.cancel();

                        sendTrackerEvent("Track rating", "Rate stars for user experience", "" + ratingBar.getRating(), 1L);

                        // A rating above 3, when SharedClass.compareStarRating is false, leads to
                        // the store prompt; every other case offers to send comments. Example: 4
                        // stars go to the store prompt and 3 stars go to the feedback prompt.
                        if (ratingBar.getRating() > 3 && !SharedClass.compareStarRating(Settings.this)) {
                            DialogInterface.OnClickListener go_store_listener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    SharedClass.rateReview(Settings.this);
                                    sendTrackerEvent("Track rating", "Go app store via Settings", "" + SharedClass.tap_count);

                                    dialog.cancel();
                                }
                            };

                            DialogInterface.OnClickListener later_listener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    sendTrackerEvent("Track rating", "Tap later via Settings", "" + SharedClass.tap_count);

                                    dialog.cancel();
                                }
                            };

                            // Builder
                            androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder(Settings.this, R.style.AlertDialogTheme);
                            builder2.setMessage(getString(R.string.rate_msg));
                            builder2.setTitle(getString(R.string.rate_result));
                            builder2.setPositiveButton(getResources().getString(R.string.rate_now), go_store_listener);
                            builder2.setNegativeButton(getResources().getString(R.string.later), later_listener);

                            androidx.appcompat.app.AlertDialog dialog = builder2.create();
                            dialog.setCancelable(false);

                            dialog.show();
                        } else {
                            DialogInterface.OnClickListener cancel_listener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            };

                            DialogInterface.OnClickListener send_feedback_listener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    SharedClass.sendFeedback(Settings.this,
                                            getString(R.string.feedback_email).
                                                    replace("$2", getString(R.string.app_name)).
                                                    replace("$1", getString(R.string.comments)));

                                    sendTrackerEvent("Track rating", "Send comments via Settings", "" + SharedClass.tap_count, 1L);

                                    dialog.cancel();
                                }
                            };

                            // Builder
                            androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder(
                                    Settings.this, R.style.AlertDialogTheme);

                            builder2.setMessage(getString(R.string.feedback_msg));
                            builder2.setTitle(getString(R.string.feedback_received));
                            builder2.setPositiveButton(getResources().getString(R.string.send_feedback), send_feedback_listener);
                            builder2.setNegativeButton(getResources().getString(R.string.no_thanks), cancel_listener);

                            androidx.appcompat.app.AlertDialog dialog = builder2.create();
                            dialog.setCancelable(false);

                            dialog.show();
                        }
                    }
                });

                ((LinearLayout) content_wrapper).setGravity(Gravity.CENTER);
                content_wrapper.addView(bar, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                // The rating dialog cannot be dismissed by back; only a rating or "not now" closes
                // it.
                alertDialog.setCancelable(false);
                alertDialog.show();
            }

            break;
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    /**
     * Delegates to SharedClass.isExist to check whether a package is installed.
     */
    private boolean isExist(final String package_name, Context c) {
        return SharedClass.isExist(package_name, c);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow acts like back, so the same slide-out transition runs.
            case android.R.id.home:
                onBackPressed();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Current price task; a new one replaces it in onCreate and onResume, and onDestroy cancels
     * it.
     */
    CheckPriceTask price_task = null;
    /**
     * Waits in the background for the biller to be ready, then fetches its price, and on the main
     * thread decides whether the premium section is shown. Run with a single BillingController
     * argument.
     */
    class CheckPriceTask extends AsyncTask<BillingController, String, String> {
        @Override
        protected void onPreExecute () {
            if (price_value != null) {
                price_value.setVisibility(View.GONE);
            }
        }

        protected String doInBackground(BillingController... params) {
            try {
                // Loops on isReady with no delay until it is true or the task is cancelled;
                // cancellation returns an empty string.
                while (true) {
                    if (isCancelled()) {
                        return "";
                    }

                    if (params[0].isReady()) {
                        break;
                    }
                }

                // The task is started in onCreate before initUI runs, so this loop waits until the
                // price label exists or init is set.
                while (price_value == null && !init) {
                    if (isCancelled()) {
                        return "";
                    }
                }

                return params[0].getPrice();
            } catch (Exception e) {
                SharedClass.appendLog(e);
            }

            return "";
        }

        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // An empty price, from an error or a cancel, leaves the premium section's
                // visibility as updateUI set it. Otherwise the section is shown only for
                // non-premium users whose biller supports both subscriptions and billing.
                if (result.length() > 0) {
                    if (SharedClass.pro) {
                        findViewById(R.id.setting_premium).setVisibility(View.GONE);
                    } else if (biller.supportSubscription() && biller.getSupportBilling()) {
                        findViewById(R.id.setting_premium).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.setting_premium).setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Draws the font size choices, each in its own size. The items are held in size_list rather
     * than handed to the superclass, so getCount is overridden to read the list.
     */
    private class FontSizeAdapter extends ArrayAdapter<String> {
        ArrayList<String> size_list;
        Context context;

        public FontSizeAdapter(Context context, ArrayList<String> size_list) {
            super(context, R.layout.font_size_layout);

            this.size_list = size_list;
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.font_size_layout, null, false);
            }

            // Rows take the dialog's material padding at the sides and half of it above and below.
            convertView.setPaddingRelative(
                    getResources().getDimensionPixelSize(R.dimen.abc_dialog_padding_material),
                    getResources().getDimensionPixelSize(R.dimen.abc_dialog_padding_material) / 2,
                    getResources().getDimensionPixelSize(R.dimen.abc_dialog_padding_material),
                    getResources().getDimensionPixelSize(R.dimen.abc_dialog_padding_material) / 2);

            final CheckedTextView radio_value = convertView.findViewById(R.id.name);
            radio_value.setText(size_list.get(position));

            // The text size is a base of 24sp on large screens or 22sp otherwise, times the factor
            // in font_size_values at the same position. Example: a factor of 1.2 gives 26.4sp on a
            // phone.
            if (isLarge) {
                radio_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24 * SharedClass.font_size_values[position]);
            } else {
                radio_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22 * SharedClass.font_size_values[position]);
            }

            // The check is reset first because convertView can be recycled from a row that was
            // checked.
            radio_value.setChecked(false);
            if (position==SharedClass.font_size_index) {
                radio_value.setChecked(true);
            }

            return convertView;
        }

        /**
         * Empties the backing list and drops the list and context references; the adapter cannot
         * be used afterwards.
         */
        @Override
        public void clear() {
            if (size_list != null) {
                size_list.clear();
            }

            size_list = null;
            context = null;
        }

        @Override
        public int getCount() {
            return size_list.size();
        }
    }

    /**
     * Builds the labels for the phonetic display choice, in the same order as the phonetic_display
     * ids. It starts from the resource array and replaces entries 0 to 2, so that array needs at
     * least three items and any further items keep their resource text.
     */
    private String[] getEngPhoneticList() {
        String lang = Locale.getDefault().getLanguage();
        String[] phonetic = getResources().getStringArray(R.array.phonetic_display);

        String main_accent;
        String other_accent;
        String main_notation;
        String other_notation;
        // When voice1 equals R.string.en_uk, the UK accent with DJ notation comes first; any other
        // voice puts the US accent with KK notation first.
        if (SharedClass.voice1.equals(this.getString(R.string.en_uk))) {
            main_accent = getString(R.string.UK);
            other_accent = getString(R.string.US);
            main_notation = getString(R.string.DJ);
            other_notation = getString(R.string.KK);
        } else {
            main_accent = getString(R.string.US);
            other_accent = getString(R.string.UK);
            main_notation = getString(R.string.KK);
            other_notation = getString(R.string.DJ);
        }

        // Chinese locales put the accent before the notation name, such as accent then IPA; other
        // locales put the notation name first, such as IPA then accent.
        if (lang.startsWith("zh")) {
            phonetic[0] = main_accent + " / " + other_accent + " " + getString(R.string.ipa);

            // Entry 1 pairs IPA for one accent with respelling for the other: the UK-first case
            // shows IPA for UK, and the US-first case shows respelling for US.
            if (SharedClass.voice1.equals(this.getString(R.string.en_uk))) {
                phonetic[1] = main_accent + " " + getString(R.string.ipa) + " / " + other_accent + " " + getString(R.string.respell);
            } else {
                phonetic[1] = main_accent + " " + getString(R.string.respell) + " / " + other_accent + " " + getString(R.string.ipa);
            }

            phonetic[2] = main_notation + " / " + other_notation + " " + getString(R.string.phonetic);
        } else {
            phonetic[0] = getString(R.string.ipa) + " " + main_accent + " / " + getString(R.string.ipa) + " " + other_accent;

            if (SharedClass.voice1.equals(this.getString(R.string.en_uk))) {
                phonetic[1] = getString(R.string.ipa) + " " + main_accent + " / " + getString(R.string.respell) + " " + other_accent;
            } else {
                phonetic[1] = getString(R.string.respell) + " " + main_accent + " / " + getString(R.string.ipa) + " " + other_accent;
            }

            phonetic[2] = main_notation + " / " + other_notation;
        }

        return phonetic;
    }
}
