// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication), written for this app only.
// A view on one account kept in the process by the FirebaseAuth stand-in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth.Account account;

    FirebaseUser(FirebaseAuth.Account account) {
        this.account = account;
    }

    public String getUid() {
        return account.uid;
    }

    public String getEmail() {
        return account.email;
    }

    public boolean isEmailVerified() {
        return account.emailVerified;
    }

    /**
     * There is no mail service here: sending the verification mail stands in for the user
     * following its link, so from now on the account counts as verified.
     */
    public Task<Void> sendEmailVerification() {
        account.emailVerified = true;
        return Tasks.forResult(null);
    }
}
