// Stand-in for Google Sign-In (play-services-auth cannot be had here). The sign-in screen is the host's: the intent
// below is answered by the host (under Robolectric, the test) with RESULT_OK and the account name in
// AccountManager.KEY_ACCOUNT_NAME. The signed-in account is remembered in the app's own preferences file.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String PREFS = "standin_signin";
    static Context app;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        app = activity.getApplicationContext();
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null || name.isEmpty()) return Tasks.forException(new ApiException(new Status(12501)));
        if (app != null) app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("account", name).apply();
        return Tasks.forResult(new GoogleSignInAccount(name));
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context ctx) {
        String name = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("account", null);
        return name == null ? null : new GoogleSignInAccount(name);
    }
}
