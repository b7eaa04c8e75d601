// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google Sign-In), written
// for this app only. Its sign-in Intent asks for an account with the action GoogleSignIn.ACTION_SIGN_IN;
// whoever answers it returns the chosen account in the extras named by GoogleSignIn.EXTRA_*.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    /** Forgets the last signed-in Google account. */
    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return Tasks.forResult(null);
    }
}
