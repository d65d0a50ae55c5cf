// Stand-in for Google Sign-In's account (see GoogleSignIn): the e-mail and the Android account of a signed-in user.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public Account getAccount() {
        return new Account(email, "com.google");
    }
}
