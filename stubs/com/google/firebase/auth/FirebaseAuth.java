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

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {
    /** Same text as the app's @string/same_email_firebase. */
    static final String ERROR_EMAIL_IN_USE = "The email address is already in use by another account.";
    /** Same text as the app's @string/no_user_firebase. */
    static final String ERROR_NO_USER = "There is no user record corresponding to this identifier. The user may have been deleted.";
    /** Same text as the app's @string/invalid_pass_firebase. */
    static final String ERROR_WRONG_PASSWORD = "The password is invalid or the user does not have a password.";
    /** Same text as the app's @string/user_block_firebase; this stand-in never blocks anyone. */
    static final String ERROR_BLOCKED = "We have blocked all requests from this device due to unusual activity. Try again later.";
    static final String ERROR_BAD_CREDENTIAL = "The supplied auth credential is malformed or has expired.";

    /** One account of the in-process sign-in service. */
    static final class Account {
        final String uid;
        final String email;
        String password;          // null for an account made through Google only
        boolean emailVerified;

        Account(String uid, String email) {
            this.uid = uid;
            this.email = email;
        }
    }

    private static FirebaseAuth instance;

    private final Map<String, Account> accountsByEmail = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private Account current;
    private String languageCode;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return current == null ? null : new FirebaseUser(current);
    }

    public synchronized void signOut() {
        current = null;
    }

    /** Mails (verification, password reset) would be written in the device's language. */
    public synchronized void useAppLanguage() {
        languageCode = Locale.getDefault().getLanguage();
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        requireText(email);
        requireText(password);
        String key = key(email);
        if (accountsByEmail.containsKey(key)) {
            return Tasks.forException(new FirebaseException(ERROR_EMAIL_IN_USE));
        }
        Account account = new Account(newUid(), email.trim());
        account.password = password;
        account.emailVerified = false;
        accountsByEmail.put(key, account);
        return signedIn(account);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        requireText(email);
        requireText(password);
        Account account = accountsByEmail.get(key(email));
        if (account == null) {
            return Tasks.forException(new FirebaseException(ERROR_NO_USER));
        }
        if (account.password == null || !account.password.equals(password)) {
            return Tasks.forException(new FirebaseException(ERROR_WRONG_PASSWORD));
        }
        return signedIn(account);
    }

    /**
     * Signs in the Google account that the credential's id token names (as the Google sign-in
     * stand-in issued it). Google has checked the address, so the account counts as verified; an
     * account of that address that already exists is reused.
     */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null) {
            throw new IllegalArgumentException("credential cannot be null");
        }
        GoogleSignInAccount google = GoogleAuthProvider.PROVIDER_ID.equals(credential.provider)
                ? GoogleSignIn.findAccountByIdToken(credential.idToken) : null;
        if (google == null || google.getEmail() == null || google.getEmail().isEmpty()) {
            return Tasks.forException(new FirebaseException(ERROR_BAD_CREDENTIAL));
        }
        String key = key(google.getEmail());
        Account account = accountsByEmail.get(key);
        if (account == null) {
            account = new Account(newUid(), google.getEmail().trim());
            accountsByEmail.put(key, account);
        }
        synchronized (account) {
            account.emailVerified = true;
        }
        return signedIn(account);
    }

    /** No mail is sent; it fails, like the real service, for an address that has no account. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        requireText(email);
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

    private String newUid() {
        final String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(28);
        for (int i = 0; i < 28; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static void requireText(String s) {
        if (s == null || s.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }
}
