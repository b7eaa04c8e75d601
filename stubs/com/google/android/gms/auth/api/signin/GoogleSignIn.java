// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Google Sign-In), written for this
// app only. There is no Google account service here: the account comes back in the result Intent of
// the client's sign-in Intent, in the extras named below. The id tokens issued are remembered in this
// process, so that the Firebase Auth stand-in can tell which Google account a token names.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class GoogleSignIn {
    /** Action of the Intent returned by GoogleSignInClient.getSignInIntent(). */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.STAND_IN_SIGN_IN";
    /** Result extras that the answering side puts in the result Intent. Only the e-mail is required. */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_DISPLAY_NAME = "display_name";
    public static final String EXTRA_ID_TOKEN = "id_token";

    private static final Map<String, GoogleSignInAccount> accountsByToken = new HashMap<>();
    static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * Builds the account from the sign-in result, or fails with an ApiException when the result
     * carries no account (the user backed out). Id and id token default to the e-mail, the display
     * name to the part of the e-mail before '@'.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        String id = data.hasExtra(EXTRA_ID) ? data.getStringExtra(EXTRA_ID) : email;
        String name = data.hasExtra(EXTRA_DISPLAY_NAME) ? data.getStringExtra(EXTRA_DISPLAY_NAME) : email.split("@")[0];
        String token = data.hasExtra(EXTRA_ID_TOKEN) ? data.getStringExtra(EXTRA_ID_TOKEN) : email;
        lastAccount = new GoogleSignInAccount(id, email, name, token);
        accountsByToken.put(token, lastAccount);
        return Tasks.forResult(lastAccount);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    /** The Google account that an id token issued here names, or null. */
    public static GoogleSignInAccount findAccountByIdToken(String idToken) {
        return accountsByToken.get(idToken);
    }
}
