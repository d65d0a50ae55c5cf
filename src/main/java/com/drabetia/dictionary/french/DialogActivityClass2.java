/*
 * Base activity that, on creation, records screen size, density, large-screen and theme flags and
 * multi-window state in public fields that subclasses read. Lifecycle callbacks keep the pause and
 * multi-window flags current. It plays the slide-in on create and the slide-out on back when slide
 * is set.
 */
package com.drabetia.dictionary.french;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of every screen (the bookmark groups, cloud backup and promotion screens use it directly):
 * screen metrics, the toolbar, the slide transitions and the pause and multi-window flags.
 */
public class DialogActivityClass2 extends AppCompatActivity {
    public boolean isLarge, isLarge2, isWindow, slide, pause, use_standard;
    /**
     * volatile so a change made on one thread is seen by the others.
     */
    public volatile boolean working;
    public int screen_w, screen_h;
    public float screen_w2, screenDensity;
    public Handler myHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screen_w = metrics.widthPixels;
        screen_h = metrics.heightPixels;
        screenDensity = metrics.density;
        isLarge = SharedClass.isLargeScreen(this);
        isLarge2 = getResources().getConfiguration().smallestScreenWidthDp >= 720;
        // Large screens in landscape get 60% of the width: a 2000 px wide screen gives screen_w2 =
        // 1200, otherwise it equals screen_w.
        screen_w2 = isLarge && isLandscape() ? screen_w * 0.6f : screen_w;
        use_standard = SharedClass.isStandardTheme;
        isWindow = isInMultiWindowMode();
        // slide is read here, so a subclass must set it before calling super.onCreate for the
        // slide-in to run.
        if (slide) slideInTransition();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing in this class sets pause back to false.
        pause = true;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        isWindow = isInMultiWindowMode;
    }

    /** Installs the layout's toolbar (id toolbar) as the action bar. */
    public void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) setSupportActionBar(toolbar);
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when the connectivity service or an active network is missing.
        return info != null && info.isConnected();
    }

    public void clearLightStatusBar() {
        View decor = getWindow().getDecorView();
        // Clears only the light-status-bar bit, leaving the other system UI flags as they are.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void slideInTransition() {
        SharedClass.slideInTransition(this);
    }

    public void slideOutTransition() {
        SharedClass.slideOutTransition(this, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (slide) slideOutTransition();
    }
}
