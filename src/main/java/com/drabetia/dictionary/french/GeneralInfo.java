/*
 * Shows one of two static information screens, chosen by the launching Intent. The Intent's int
 * extras carry a layout resource id and a title string id. onCreate inflates that layout, sets up
 * the support action bar with an up button and, on API levels below 21, reveals a shading view.
 * When the layout is the tips screen, the tips string for the dictionary named in
 * LangConfig.current_dict is loaded and colored with ForegroundColorSpans: example search words in
 * the theme color, wildcard characters and differing letters in red. Any other layout gets the
 * acknowledgement text. onOptionsItemSelected turns the up button into a back press.
 */
package com.drabetia.dictionary.french;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

/**
 * Takes the slide and isLarge fields and the setActionBar() helper from ActivityClass and declares
 * no fields of its own. Every value it shows comes from the Intent extras, string and color
 * resources, or LangConfig.current_dict.
 */
public class GeneralInfo extends ActivityClass {

    /**
     * Only forwards to the superclass and adds no behavior of its own.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The steps run in a fixed order: flag, base setup, orientation, layout, action bar, title,
     * shading, then the details text. Each findViewById call below works only after setContentView
     * has inflated the layout named in the extras, so nothing that looks up a view may move above
     * that call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so anything the base onCreate reads from slide already
        // sees true for this screen.
        slide = true;
        super.onCreate(savedInstanceState);

        // isLarge is read only after super.onCreate has run. When it is true, the requested
        // orientation becomes SCREEN_ORIENTATION_USER, which follows the user's rotation
        // preference. When it is false, whatever orientation the base class or manifest requested
        // stays in force.
        if (isLarge)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        // getExtras() returns null when the launching Intent carries no extras, and the next line
        // would then throw a NullPointerException. Every caller must therefore put both the layout
        // and the title extras.
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, and 0 is not a layout resource, so
        // setContentView would fail. The same value is compared with R.layout.tips further down to
        // decide which text the details view gets.
        int layout = bundle.getInt("layout");
        setContentView(layout);
        // setActionBar() comes from ActivityClass and runs after the layout exists.
        // getSupportActionBar() is read only after it, and its result is dereferenced without a
        // null check, so these calls must keep this order.
        setActionBar();
        ActionBar ab = getSupportActionBar();
        // Together with setHomeButtonEnabled this makes the home icon clickable as an up button. A
        // tap arrives in onOptionsItemSelected as android.R.id.home, where it is turned into a
        // back press rather than navigation to a parent screen.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        // The title extra is a string resource id, so the int overload of setTitle is used. As
        // with the layout, a missing key would give 0.
        setTitle(bundle.getInt("title"));
        // Below API level 21 (LOLLIPOP), the view with id shading is made visible; from 21 up, its
        // visibility stays as the layout declares it. On older devices every layout passed in must
        // contain that id, since findViewById would otherwise return null and the call would
        // throw.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.shading).setVisibility(View.VISIBLE);
        }
        // Only the tips layout gets colored, per-dictionary text. The chain below compares
        // LangConfig.current_dict with each supported key in turn. When no key matches, nothing
        // calls setText, and the details view keeps the text the layout gives it. current_dict
        // must not be null, because equals is called on it.
        if (layout == R.layout.tips) {
            // The tips layout must contain a TextView with id details. It is resized here before
            // its text is replaced, and resized again at the end of onCreate.
            TextView details = findViewById(R.id.details);
            SharedClass.resizeTextView(details, this);
            // Highlight the example words; wildcards and the letters that differ are shown in red
            if (LangConfig.current_dict.equals("eng-chi-dict")) {
                // English-Chinese key: only the shared example words are colored, with no extra
                // word pair. Every branch in this chain repeats the same ten span calls and the
                // same wildcard loop on its own string resource, so a change to the shared
                // highlighting has to be made in each branch.
                String text = getString(R.string.tips_details_engchi);
                // SpannableString keeps the characters fixed and only collects spans. Offsets
                // computed from text with indexOf therefore stay valid for content.
                SpannableString content = new SpannableString(text);
                // indexOf returns the first occurrence only, and -1 when the phrase is absent. A
                // start of -1 makes setSpan throw, so the tips string must contain every example
                // word a branch looks up. Here all 6 characters of happ%s take the theme color;
                // the loop below later turns its '%' at offset 4 red.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // With the exclusive end, offsets start to start + 7 cover all 7 letters of
                // happens.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Offsets 4 to 6 are 'e' and 'n' (h0 a1 p2 p3 e4 n5 s6): the letters that fill the
                // '%' of happ%s in this example. This red span is added after the theme-color span
                // over the same range, so red is the color set last on those two letters.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // happiness has 9 letters, so start + 9 ends right after its final s.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Offsets 4 to 8 mark 'ines' (i4 n5 e6 s7), the part between happ and the final s.
                // That part again fills the '%' of happ%s.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // h_ll takes the theme color as a whole. Its '_' at offset 1 is turned red by the
                // loop below, not by a span here.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // hall is found by its first occurrence, so four matching letters earlier in the
                // text, even inside a longer word, would receive these spans instead.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Only offset 1, the 'a' that fills the '_' of h_ll, turns red.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // hell is colored the same way as hall; the two words show two different letters
                // matching the same single-character wildcard.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Offset 1 is the 'e', the letter that differs from hall.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Scans every character of the whole string, so each '_' and '%' anywhere in the
                // text turns red, not only those inside the example words. Each match gets its own
                // one-character span from i to i + 1.
                for (int i = 0; i < text.length(); i++) {
                    // Compares single chars, so only these two exact characters are marked. A
                    // percent sign or underscore in ordinary prose would also turn red.
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The SpannableString is passed to setText so that the spans are displayed. The
                // resize at the end of onCreate runs after this.
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-dict")) {
                // Plain English key: the same shared highlighting on its own tips string, with no
                // language-specific pair.
                String text = getString(R.string.tips_details_eng);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Nothing follows the loop in this branch, so the text goes to the view right
                // after the wildcards are marked.
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-ara-dict")) {
                // English-Arabic key: only the shared example words and wildcards are colored.
                // indexOf still needs each English example word to appear in this string.
                String text = getString(R.string.tips_details_engara);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Sets the spanned text; this branch adds nothing after the loop.
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-dut-dict")) {
                // English-Dutch key: shared highlighting plus one Dutch pair added after the loop.
                String text = getString(R.string.tips_details_engdut);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The plain spelling tweeendertigste is 15 characters, so start + 15 covers all of
                // it.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("tweeendertigste"), text.indexOf("tweeendertigste") + 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Offset 4 (t0 w1 e2 e3 e4) is the letter that differs from the escaped spelling
                // and turns red. Neither spelling holds '_' or '%', so placing these spans after
                // the loop changes nothing.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("tweeendertigste") + 4, text.indexOf("tweeendertigste") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("twee\u00ebndertigste"), text.indexOf("twee\u00ebndertigste") + 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The same offset 4 is red here, the position of the escaped letter.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("twee\u00ebndertigste") + 4, text.indexOf("twee\u00ebndertigste") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The text is set only after both spellings are colored.
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-fre-dict")) {
                // English-French key: shared highlighting plus a pair that differs in one letter.
                String text = getString(R.string.tips_details_engfre);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // recapitulation has 14 characters, so start + 14 covers the word.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("recapitulation"), text.indexOf("recapitulation") + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Offset 1 (r0 e1) is red: the letter that differs from the escaped spelling.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("recapitulation") + 1, text.indexOf("recapitulation") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("r\u00e9capitulation"), text.indexOf("r\u00e9capitulation") + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Red at offset 1 again, marking the escaped letter.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("r\u00e9capitulation") + 1, text.indexOf("r\u00e9capitulation") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-ger-dict")) {
                // English-German key: shared highlighting plus a pair of 10-character spellings.
                String text = getString(R.string.tips_details_engger);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Worterbuch is 10 characters, so start + 10 covers it.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("Worterbuch"), text.indexOf("Worterbuch") + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("Worterbuch") + 1, text.indexOf("Worterbuch") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("W\u00f6rterbuch"), text.indexOf("W\u00f6rterbuch") + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Offset 1 is red, the escaped letter.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("W\u00f6rterbuch") + 1, text.indexOf("W\u00f6rterbuch") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-gre-dict")) {
                // English-Greek key: shared highlighting plus a pair of escaped spellings added
                // after the loop.
                String text = getString(R.string.tips_details_enggre);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The first escaped spelling is 7 code units long, so start + 7 covers it.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("\u03b5\u03c5\u03c4\u03c5\u03c7\u03b7\u03c2"), text.indexOf("\u03b5\u03c5\u03c4\u03c5\u03c7\u03b7\u03c2") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("\u03b5\u03c5\u03c4\u03c5\u03c7\u03b7\u03c2") + 5, text.indexOf("\u03b5\u03c5\u03c4\u03c5\u03c7\u03b7\u03c2") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("\u03b5\u03c5\u03c4\u03c5\u03c7\u03ae\u03c2"), text.indexOf("\u03b5\u03c5\u03c4\u03c5\u03c7\u03ae\u03c2") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Offset 5 is red again, so the differing position is marked in both spellings.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("\u03b5\u03c5\u03c4\u03c5\u03c7\u03ae\u03c2") + 5, text.indexOf("\u03b5\u03c5\u03c4\u03c5\u03c7\u03ae\u03c2") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-hin-dict")) {
                // English-Hindi key: only the shared example words and wildcards are colored.
                String text = getString(R.string.tips_details_enghin);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Sets the spanned text; no extra pair in this branch.
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-ind-dict")) {
                // English-Indonesian key: shared highlighting only, applied to its own tips
                // string.
                String text = getString(R.string.tips_details_engind);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Sets the spanned text; no extra pair.
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-ita-dict")) {
                // English-Italian key: shared highlighting plus a pair whose difference is the
                // last letter.
                String text = getString(R.string.tips_details_engita);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // genericita is 10 characters, so start + 10 ends after its last letter.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("genericita"), text.indexOf("genericita") + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("genericita") + 9, text.indexOf("genericita") + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("genericit\u00e0"), text.indexOf("genericit\u00e0") + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The final character at offset 9 is red.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("genericit\u00e0") + 9, text.indexOf("genericit\u00e0") + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-jap-dict")) {
                // English-Japanese key: shared highlighting only; the English example words must
                // still appear in this string.
                String text = getString(R.string.tips_details_engjap);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Sets the spanned text; no extra pair.
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-kor-dict")) {
                // English-Korean key: shared highlighting only.
                String text = getString(R.string.tips_details_engkor);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Sets the spanned text; no extra pair.
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-por-dict")) {
                // English-Portuguese key: shared highlighting plus a 9-character pair.
                String text = getString(R.string.tips_details_engpor);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // portugues is 9 characters, so start + 9 covers it.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("portugues"), text.indexOf("portugues") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("portugues") + 7, text.indexOf("portugues") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("portugu\u00eas"), text.indexOf("portugu\u00eas") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Offset 7 is red here too.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("portugu\u00eas") + 7, text.indexOf("portugu\u00eas") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-rus-dict")) {
                // English-Russian key: shared highlighting plus a pair of escaped spellings.
                String text = getString(R.string.tips_details_engrus);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The first escaped spelling is 10 code units long, so start + 10 covers it.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("\u0441\u0447\u0430\u0441\u0442\u043b\u0438\u0432\u044b\u0439"), text.indexOf("\u0441\u0447\u0430\u0441\u0442\u043b\u0438\u0432\u044b\u0439") + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("\u0441\u0447\u0430\u0441\u0442\u043b\u0438\u0432\u044b\u0439") + 9, text.indexOf("\u0441\u0447\u0430\u0441\u0442\u043b\u0438\u0432\u044b\u0439") + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("\u0441\u0447\u0430\u0441\u0442\u043b\u0438\u0432\u044b\u0438"), text.indexOf("\u0441\u0447\u0430\u0441\u0442\u043b\u0438\u0432\u044b\u0438") + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Its last code unit at offset 9 is red.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("\u0441\u0447\u0430\u0441\u0442\u043b\u0438\u0432\u044b\u0438") + 9, text.indexOf("\u0441\u0447\u0430\u0441\u0442\u043b\u0438\u0432\u044b\u0438") + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-spa-dict")) {
                // English-Spanish key: shared highlighting plus a 9-character pair.
                String text = getString(R.string.tips_details_engspa);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // animacion is 9 characters, so start + 9 covers it.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("animacion"), text.indexOf("animacion") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("animacion") + 7, text.indexOf("animacion") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("animaci\u00f3n"), text.indexOf("animaci\u00f3n") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Offset 7 is red in this spelling as well.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("animaci\u00f3n") + 7, text.indexOf("animaci\u00f3n") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-tha-dict")) {
                // English-Thai key: shared highlighting only.
                String text = getString(R.string.tips_details_engtha);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Sets the spanned text; no extra pair.
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-tur-dict")) {
                // English-Turkish key: shared highlighting plus a 5-letter pair.
                String text = getString(R.string.tips_details_engtur);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // cumle is 5 characters, so start + 5 covers it.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("cumle"), text.indexOf("cumle") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("cumle") + 1, text.indexOf("cumle") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("c\u00fcmle"), text.indexOf("c\u00fcmle") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Offset 1 is red here too.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("c\u00fcmle") + 1, text.indexOf("c\u00fcmle") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-vie-dict")) {
                // English-Vietnamese key: shared highlighting only.
                String text = getString(R.string.tips_details_engvie);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Sets the spanned text; no extra pair.
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-swe-dict")) {
                // English-Swedish key: shared highlighting plus a 12-character pair.
                String text = getString(R.string.tips_details_engswe);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // fodelsedagen is 12 characters, so start + 12 covers it.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("fodelsedagen"), text.indexOf("fodelsedagen") + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("fodelsedagen") + 1, text.indexOf("fodelsedagen") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("f\u00f6delsedagen"), text.indexOf("f\u00f6delsedagen") + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Offset 1 is red here too.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("f\u00f6delsedagen") + 1, text.indexOf("f\u00f6delsedagen") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-cze-dict")) {
                // English-Czech key: shared highlighting plus a 7-character pair.
                String text = getString(R.string.tips_details_engcze);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // slovnik is 7 characters, so start + 7 covers it.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("slovnik"), text.indexOf("slovnik") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("slovnik") + 5, text.indexOf("slovnik") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("slovn\u00edk"), text.indexOf("slovn\u00edk") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Offset 5 is red here too.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("slovn\u00edk") + 5, text.indexOf("slovn\u00edk") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-fin-dict")) {
                // English-Finnish key: shared highlighting plus a 5-character pair.
                String text = getString(R.string.tips_details_engfin);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // pysya is 5 characters, so start + 5 covers it.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("pysya"), text.indexOf("pysya") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("pysya") + 4, text.indexOf("pysya") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("pysy\u00e4"), text.indexOf("pysy\u00e4") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Its last letter at offset 4 is red.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("pysy\u00e4") + 4, text.indexOf("pysy\u00e4") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-hrv-dict")) {
                // English-Croatian key: shared highlighting plus a 7-character pair.
                String text = getString(R.string.tips_details_enghrv);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // rjecnik is 7 characters, so start + 7 covers it.
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("rjecnik"), text.indexOf("rjecnik") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("rjecnik") + 3, text.indexOf("rjecnik") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("rje\u010dnik"), text.indexOf("rje\u010dnik") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Offset 3 is red here too.
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("rje\u010dnik") + 3, text.indexOf("rje\u010dnik") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                details.setText(content);
            } else if (LangConfig.current_dict.equals("eng-srp-dict")) {
                // English-Serbian key: shared highlighting only. This is the last key checked; any
                // other value of current_dict leaves the layout's own text in place.
                String text = getString(R.string.tips_details_engsrp);
                SpannableString content = new SpannableString(text);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happ%s"), text.indexOf("happ%s") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happens"), text.indexOf("happens") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happens") + 4, text.indexOf("happens") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("happiness"), text.indexOf("happiness") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("happiness") + 4, text.indexOf("happiness") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("h_ll"), text.indexOf("h_ll") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hall"), text.indexOf("hall") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hall") + 1, text.indexOf("hall") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color3)), text.indexOf("hell"), text.indexOf("hell") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("hell") + 1, text.indexOf("hell") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch == '_' || ch == '%')
                        content.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Sets the spanned text; no extra pair.
                details.setText(content);
            }
        } else {
            // Any layout other than tips shows the acknowledgement string as plain text with no
            // spans. That layout must also contain a view with id details.
            TextView details = findViewById(R.id.details);
            details.setText(R.string.ack_details);
        }
        // Looked up again here because the details variables above are scoped to their own blocks.
        // This resize runs for every layout, so on the tips path the view is resized a second time
        // after its text has been replaced.
        TextView details = findViewById(R.id.details);
        SharedClass.resizeTextView(details, this);
    }

    /**
     * Handles the up button enabled in onCreate. Any other item id is passed to the superclass,
     * and its result is returned unchanged.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int itemId = item.getItemId();
        // android.R.id.home is the id the framework gives the action-bar home/up button.
        if (itemId == android.R.id.home) {
            // Treats up exactly like the system back action, so this screen closes without
            // navigating to a declared parent.
            onBackPressed();
            // Returning true marks the item as handled, so the superclass does not also process
            // it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
