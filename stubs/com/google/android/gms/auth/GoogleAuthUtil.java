// Stand-in for the token call of play-services-auth that GoogleAccountCredential makes: it gives an access token
// naming the account and scope, which the Drive replacement server (standin.drive.DriveServer) accepts.
package com.google.android.gms.auth;

import android.content.Context;

public final class GoogleAuthUtil {
    public static String getToken(Context ctx, String accountName, String scope) throws GoogleAuthException {
        if (accountName == null) throw new GoogleAuthException("no account");
        return "standin." + accountName + "." + scope.hashCode();
    }

    public static void clearToken(Context ctx, String token) {
    }
}
