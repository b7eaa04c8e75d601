// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication), written for this app only.
// There is no sign-in service here: the accounts live in this process (lost when it ends). The
// returned tasks are the real play-services-tasks ones, already complete, so listeners added to them
// run on the main thread. Failure messages are the texts the app compares with its strings.xml.
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    /** Same text as the app's @string/same_email_firebase. */
    static final String ERROR_EMAIL_IN_USE = "The email address is already in use by another account.";
    /** Same text as the app's @string/no_user_firebase. */
    static final String ERROR_NO_USER = "There is no user record corresponding to this identifier. The user may have been deleted.";
    /** Same text as the app's @string/invalid_pass_firebase. */
    static final String ERROR_WRONG_PASSWORD = "The password is invalid or the user does not have a password.";

    /** One account of the in-process sign-in service. */
    static final class Account {
        final String uid = UUID.randomUUID().toString();
        final String email;
        String password;          // null for an account made through Google only
        boolean emailVerified;

        Account(String email) {
            this.email = email;
        }
    }

    private static final FirebaseAuth instance = new FirebaseAuth();

    private final Map<String, Account> accountsByEmail = new HashMap<>();
    private Account current;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return current == null ? null : new FirebaseUser(current);
    }

    public void signOut() {
        current = null;
    }

    /** No mail is written here, so there is no language to choose. */
    public void useAppLanguage() {
    }

    /** The new account is signed in, with its address not yet verified. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accountsByEmail.containsKey(key(email))) {
            return Tasks.forException(new FirebaseException(ERROR_EMAIL_IN_USE));
        }
        Account account = new Account(email.trim());
        account.password = password;
        accountsByEmail.put(key(email), account);
        return signedIn(account);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Account account = accountsByEmail.get(key(email));
        if (account == null) {
            return Tasks.forException(new FirebaseException(ERROR_NO_USER));
        }
        if (!password.equals(account.password)) {
            return Tasks.forException(new FirebaseException(ERROR_WRONG_PASSWORD));
        }
        return signedIn(account);
    }

    /**
     * Signs in the Google account that the credential's id token names (as the Google sign-in
     * stand-in issued it). Google has checked the address, so the account counts as verified; an
     * account of that address that already exists is reused.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        GoogleSignInAccount google = GoogleSignIn.findAccountByIdToken(credential.idToken);
        if (google == null) {
            return Tasks.forException(new FirebaseException("No Google account signed in with this token"));
        }
        Account account = accountsByEmail.get(key(google.getEmail()));
        if (account == null) {
            account = new Account(google.getEmail());
            accountsByEmail.put(key(google.getEmail()), account);
        }
        account.emailVerified = true;
        return signedIn(account);
    }

    /** No mail is sent; it fails for an address that has no account. */
    public Task<Void> sendPasswordResetEmail(String email) {
        if (!accountsByEmail.containsKey(key(email))) {
            return Tasks.forException(new FirebaseException(ERROR_NO_USER));
        }
        return Tasks.forResult(null);
    }

    private Task<AuthResult> signedIn(Account account) {
        current = account;
        return Tasks.forResult(new AuthResult() {
        });
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }
}
