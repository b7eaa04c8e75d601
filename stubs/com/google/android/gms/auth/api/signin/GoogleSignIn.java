// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Google Sign-In), written for this
// app only. There is no Google account service here: the account comes back in the result Intent of
// the client's sign-in Intent, in the extras named below. The id tokens issued are remembered in this
// process, so that the Firebase Auth stand-in can tell which Google account a token names.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class GoogleSignIn {
    /** Action of the Intent returned by GoogleSignInClient.getSignInIntent(). */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.STAND_IN_SIGN_IN";
    /** Set on the sign-in Intent: the web client id the app passed to requestIdToken. */
    public static final String EXTRA_SERVER_CLIENT_ID = "com.google.android.gms.auth.api.signin.SERVER_CLIENT_ID";
    /** Result extras that the answering side puts in the result Intent. Only the e-mail is required. */
    public static final String EXTRA_ID = "com.google.android.gms.auth.api.signin.ID";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.EMAIL";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.api.signin.DISPLAY_NAME";
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.api.signin.ID_TOKEN";

    /** Status code of a sign-in that came back without an account (cancelled). */
    private static final int SIGN_IN_CANCELLED = 12501;

    private static final Map<String, GoogleSignInAccount> accountsByToken = new HashMap<>();
    private static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * Builds the account from the sign-in result, or fails with an ApiException when the result
     * carries no account (no Intent or no e-mail, e.g. the user backed out). Without an id, the
     * account gets one made from its e-mail; without a display name, the part of the e-mail before
     * '@'; without an id token, a new token that carries the e-mail.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null || email.trim().isEmpty()) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign-in returned no account")));
        }
        email = email.trim();
        String id = data.getStringExtra(EXTRA_ID);
        if (id == null || id.isEmpty()) {
            UUID u = UUID.nameUUIDFromBytes(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
            id = Long.toString(u.getMostSignificantBits() & Long.MAX_VALUE);
        }
        String name = data.getStringExtra(EXTRA_DISPLAY_NAME);
        if (name == null || name.trim().isEmpty()) {
            int at = email.indexOf('@');
            name = at > 0 ? email.substring(0, at) : email;
        }
        String token = data.getStringExtra(EXTRA_ID_TOKEN);
        if (token == null || token.isEmpty()) {
            token = "id-token:" + email + ":" + UUID.randomUUID();
        }
        GoogleSignInAccount account = new GoogleSignInAccount(id, email, name, token);
        synchronized (GoogleSignIn.class) {
            accountsByToken.put(token, account);
            lastAccount = account;
        }
        return Tasks.forResult(account);
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    /**
     * Not part of the real API: the Google account an id token issued here names, or null.
     * Used by the Firebase Auth stand-in in place of a token check on a server.
     */
    public static synchronized GoogleSignInAccount findAccountByIdToken(String idToken) {
        return idToken == null ? null : accountsByToken.get(idToken);
    }

    static synchronized void clearLastAccount() {
        lastAccount = null;
    }
}
