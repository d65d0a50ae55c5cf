/*
 * Shows a promotion screen for another app, whose package comes from
 * R.string.voice_translator_package. After top_wrapper's first layout it adds four auto-sized
 * one-line feature rows to feature_wrapper, and highlights the time and size phrases when the
 * localized text contains them. Closing is gated by tap_back: back presses are ignored until the
 * close button, the home item or the download button sets it. After a download tap, returning to
 * the screen closes it in onResume. A multi-window change recreates the activity, and
 * updateMultiWindowsUI then picks the title layout from the inherited isWindow flag.
 */
package com.drabetia.dictionary.french;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.text.NumberFormat;

public class InAppDialog2 extends DialogActivityClass2 {
    boolean isSignin = false;
    boolean handling_signin = false;
    boolean edit = false;
    NumberFormat format;
    /**
     * Set by the close, home and download actions; while false, onBackPressed returns without
     * closing.
     */
    boolean tap_back = false;

    /**
     * Set to true only at the end of onCreate, after the layout listener is registered.
     */
    boolean init = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstances) {
        use_standard = false;
        super.onCreate(savedInstances);

        clearLightStatusBar();

        setContentView(R.layout.iap_dialog2);

        // Database settings are reloaded only when the activity is restored from saved state.
        if (savedInstances != null) {
            SharedClass.loadDatabaseSettings(this);
        }
        SharedClass.checkPro(this);
        SharedClass.loadAndApplyPreferences(this);


        SharedClass.setTint(this, findViewById(R.id.btn_close).findViewById(R.id.icon), R.drawable.close,
                SharedClass.getThemeColorResource(this, R.attr.word_color3),
                SharedClass.getThemeColorResource(this, R.attr.word_color3),
                SharedClass.getThemeColorResource(this, R.attr.word_color3), false);

        findViewById(R.id.btn_close).setBackgroundResource(R.drawable.button);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must be set before calling onBackPressed, which otherwise returns immediately.
                tap_back = true;
                onBackPressed();
            }
        });

        findViewById(R.id.btn_download_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedClass.openNewApp(InAppDialog2.this, getString(R.string.voice_translator_package));
                // Set after launching the other app, so onResume closes this screen when the user
                // comes back.
                tap_back = true;
            }
        });

        // Row heights depend on top_wrapper's measured height, so the rows are built once that
        // height exists after layout.
        findViewById(R.id.top_wrapper).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // The listener removes itself first so the four rows are added once, not on
                    // every layout pass. API 16 and later use removeOnGlobalLayoutListener; older
                    // devices and the catch fall back to the deprecated name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        findViewById(R.id.top_wrapper).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        findViewById(R.id.top_wrapper).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                } catch (NoSuchMethodError | Exception e) {
                    findViewById(R.id.top_wrapper).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // Each row gets a quarter of 90% of top_wrapper: a 400 px wrapper gives rows of 90
                // px, 360 px for all four.
                int height = (int) (0.9f * findViewById(R.id.top_wrapper).getHeight() / 4f);

                String text = "";
                int text_index = -1;
                TextView textView = new TextView(InAppDialog2.this);
                textView.setTextColor(SharedClass.getThemeColor(InAppDialog2.this, R.attr.word_color3));
                textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                textView.setIncludeFontPadding(false);
                textView.setMaxLines(1);
                // Text auto-sizes between text_size and text_size_headline in 1 px steps, and the
                // single-line limit makes long translations shrink instead of wrap.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, getResources().getDimensionPixelSize(R.dimen.text_size), getResources().getDimensionPixelSize(R.dimen.text_size_headline), 1, TypedValue.COMPLEX_UNIT_PX);

                text = "- " + getString(R.string.voice_translator_promo_launch);
                SpannableString spannableString = new SpannableString(text);

                // indexOf gives -1 when the localized launch text lacks the time phrase; the spans
                // are then skipped and the line stays plain.
                text_index = text.indexOf(getString(R.string.voice_translator_promo_time));
                if (text_index > -1) {
                    // All three spans cover the same range, so the phrase is green, bold and 1.2
                    // times larger together.
                    spannableString.setSpan(new ForegroundColorSpan(Color.GREEN),
                            text_index, text_index + getString(R.string.voice_translator_promo_time).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                            text_index, text_index + getString(R.string.voice_translator_promo_time).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new RelativeSizeSpan(1.2f),
                            text_index, text_index + getString(R.string.voice_translator_promo_time).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                textView.setText(spannableString);
                ((ViewGroup) findViewById(R.id.feature_wrapper)).addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));


                textView = new TextView(InAppDialog2.this);
                textView.setTextColor(SharedClass.getThemeColor(InAppDialog2.this, R.attr.word_color3));
                textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                textView.setIncludeFontPadding(false);
                textView.setMaxLines(1);
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, getResources().getDimensionPixelSize(R.dimen.text_size), getResources().getDimensionPixelSize(R.dimen.text_size_headline), 1, TypedValue.COMPLEX_UNIT_PX);

                text = "- " + getString(R.string.voice_translator_promo_appsize);
                spannableString = new SpannableString(text);

                // Same highlighting for the size phrase; the span end is its start plus the phrase
                // length.
                text_index = text.indexOf(getString(R.string.voice_translator_promo_size));
                if (text_index > -1) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.GREEN),
                            text_index, text_index + getString(R.string.voice_translator_promo_size).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                            text_index, text_index + getString(R.string.voice_translator_promo_size).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new RelativeSizeSpan(1.2f),
                            text_index, text_index + getString(R.string.voice_translator_promo_size).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                textView.setText(spannableString);
                ((ViewGroup) findViewById(R.id.feature_wrapper)).addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

                textView = new TextView(InAppDialog2.this);
                textView.setTextColor(SharedClass.getThemeColor(InAppDialog2.this, R.attr.word_color3));

                textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                textView.setIncludeFontPadding(false);
                textView.setMaxLines(1);
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, getResources().getDimensionPixelSize(R.dimen.text_size), getResources().getDimensionPixelSize(R.dimen.text_size_headline), 1, TypedValue.COMPLEX_UNIT_PX);

                // The third and fourth rows take plain text with no highlighted phrase.
                text = "- " + getString(R.string.voice_translator_promo_ads);
                textView.setText(text);
                ((ViewGroup) findViewById(R.id.feature_wrapper)).addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

                textView = new TextView(InAppDialog2.this);
                textView.setTextColor(SharedClass.getThemeColor(InAppDialog2.this, R.attr.word_color3));

                textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                textView.setIncludeFontPadding(false);
                textView.setMaxLines(1);
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, getResources().getDimensionPixelSize(R.dimen.text_size), getResources().getDimensionPixelSize(R.dimen.text_size_headline), 1, TypedValue.COMPLEX_UNIT_PX);

                text = "- " + getString(R.string.voice_translator_promo_free);
                textView.setText(text);
                ((ViewGroup) findViewById(R.id.feature_wrapper)).addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));


                // Runs after the rows are added; in a window it hides top_wrapper together with
                // the rows just built.
                updateMultiWindowsUI();
            }
        });

        init = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            tap_back = true;
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A hardware back press does nothing until one of the tap actions has set tap_back.
        if (!tap_back) return;

        // slide is cleared before finishing, and slideOutTransition then runs after
        // super.onBackPressed.
        slide = false;
        super.onBackPressed();

        SharedClass.slideOutTransition(this, true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If tap_back is already set, for example after returning from the opened app, the screen
        // closes as soon as it resumes.
        if (tap_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Recreating reruns onCreate, so the layout listener rebuilds the rows and applies the new
        // window mode.
        recreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void updateMultiWindowsUI() {
        // In a window, the large title and top_wrapper with its feature rows are hidden and the
        // compact iap_title2 is shown; otherwise it is the reverse.
        if (isWindow) {
            findViewById(R.id.iap_title).setVisibility(View.GONE);
            findViewById(R.id.top_wrapper).setVisibility(View.GONE);
            findViewById(R.id.iap_title2).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iap_title).setVisibility(View.VISIBLE);
            findViewById(R.id.top_wrapper).setVisibility(View.VISIBLE);
            findViewById(R.id.iap_title2).setVisibility(View.GONE);
        }
    }
}
