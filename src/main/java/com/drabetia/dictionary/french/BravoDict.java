package com.drabetia.dictionary.french;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

/**
 * The start: loads the stored settings, opens the dictionary and shows the home screen, a search
 * box and a menu to every screen.
 */
public class BravoDict extends ActivityClass {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedClass.loadDatabaseSettings(this);
        if (LangConfig.current_dict.length() == 0) {
            Intent I = importExtras(new Intent(this, DictSelect.class));
            if (I != null) I.putExtra("select_dict", LangConfig.getDictName(I.getStringExtra("dict")));
            startActivity(I != null ? I : new Intent(this, DictSelect.class));
            finish();
            return;
        }
        SharedClass.checkPro(this);
        SharedClass.pro_id = getString(R.string.pro_id_life);
        SharedClass.initDB(this);
        SharedClass.openDB();
        SharedClass.loadAndApplyPreferences(this);
        setContentView(R.layout.main);
        setActionBar();
        final EditText searchBox = findViewById(R.id.search_box);
        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch("");
            }
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (s.length() == 0) return;
                openSearch(s.toString());
                searchBox.setText("");
            }
        });
        Intent I = savedInstanceState == null ? importExtras(new Intent(this, ImportActivity.class)) : null;
        if (I != null) startActivity(I);
    }

    /** Opens the search screen with the text typed so far. */
    void openSearch(String text) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("searchWord", text);
        startActivity(intent);
        slideInTransition();
    }

    /** Puts on I the extras another app of the same maker sent (its dictionary, bookmarks, purchase); null when there are none. */
    private Intent importExtras(Intent I) {
        Intent in = getIntent();
        String dict = in.getStringExtra("dict");
        if (dict == null || dict.length() == 0 || !(in.hasExtra("bookmark") || in.hasExtra("iap"))) return null;
        I.putExtra("dict", dict);
        if (in.hasExtra("bookmark")) I.putExtra("bookmark", in.getStringExtra("bookmark"));
        if (in.hasExtra("iap")) I.putExtra("iap", in.getStringExtra("iap"));
        return I;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings_option) {
            startActivity(new Intent(this, Settings.class));
            slideInTransition();
            return true;
        }
        if (item.getItemId() == R.id.quiz_option) {
            startActivity(new Intent(this, GameActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.menu_dict) {
            startActivity(new Intent(this, DictSelect.class));
            slideInTransition();
            return true;
        }
        if (item.getItemId() == R.id.menu_upgrade) {
            SharedClass.openIapDialog(this);
            return true;
        }
        if (item.getItemId() == R.id.menu_voice_translator) {
            startActivity(new Intent(this, InAppDialog2.class));
            return true;
        }
        if (item.getItemId() == R.id.menu_remove_ads) {
            startActivity(new Intent(this, InAppDialog3.class).putExtra("target", "ads"));
            return true;
        }
        if (item.getItemId() == R.id.menu_cloud_backup) {
            startActivityForResult(new Intent(this, CloudBackup.class), 6);
            return true;
        }
        if (item.getItemId() == R.id.menu_groups) {
            startActivity(new Intent(this, HistoryGroup.class));
            SharedClass.slideInTransition(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
