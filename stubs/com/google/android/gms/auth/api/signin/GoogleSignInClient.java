// Stand-in for Google Sign-In's client (see GoogleSignIn): hands out the sign-in intent the host answers.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {
    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }
}
