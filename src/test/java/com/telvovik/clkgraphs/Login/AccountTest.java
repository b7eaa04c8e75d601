/*
 * Drives the sign-up, sign-in, password-reset and Google sign-in screens with typed text and
 * clicks, then checks the results on the shared FirebaseAuth instance and in dialog text, toasts
 * and field errors. Each test reaches its screen in one of two ways: from the main screen's drawer
 * through signin(), or by building the activity directly with Robolectric. The signUp and signIn
 * helpers fill every field before they press the button, so the screen's checks see a complete
 * form. Accounts a test needs beforehand come from account(...), and exists(...) asks whether an
 * address can receive a reset mail.
 */
package com.telvovik.clkgraphs.Login;


import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.telvovik.clkgraphs.Flows;
import com.telvovik.clkgraphs.MainPage.MainActivity;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.utils.OptionsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends Flows {

    /**
     * The default FirebaseAuth instance, which the screens also use, so a sign-in or sign-out done
     * by the app shows up here.
     */
    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    /** The sign-in screen, opened from the main screen's drawer. */
    private SigninActivity signin() {
        MainActivity main = launch().get();
        // The drawer item starts SigninActivity from main, and next(...) takes up the activity
        // that was started.
        drawer(main, R.id.sign_in);
        return next(main, SigninActivity.class).get();
    }

    /**
     * The confirmation is typed last, so all three fields are set when the button runs its checks.
     * The same activity can be filled again, so one screen can try several bad forms in a row.
     */
    private static void signUp(SignupActivity up, String email, String password, String confirm) {
        type(up, R.id.edit_email, email);
        type(up, R.id.edit_password, password);
        type(up, R.id.edit_confirm_password, confirm);
        click(up, R.id.bttn_signup);
    }

    private static void signIn(SigninActivity in, String email, String password) {
        type(in, R.id.edit_email, email);
        type(in, R.id.edit_password, password);
        click(in, R.id.bttn_signin);
    }

    /**
     * An address counts as known when a reset mail to it succeeds. The task's result is read at
     * once, so this relies on the task being complete when sendPasswordResetEmail returns.
     */
    private boolean exists(String email) {
        return auth.sendPasswordResetEmail(email).isSuccessful();
    }

    @Test
    public void signUpCreatesTheAccountAndSendsTheVerificationMail() {
        SigninActivity in = signin();
        click(in, R.id.tv_signup);
        SignupActivity up = next(in, SignupActivity.class).get();
        String email = newEmail();
        // The confirmation differs only by blanks around it, and the account is still created, so
        // surrounding whitespace does not break the match.
        signUp(up, email, "secret1", " secret1 ");
        assertEquals(string(R.string.account_created), dialogText());
        FirebaseUser user = auth.getCurrentUser();
        assertEquals(email, user.getEmail());
        // The verified flag is what shows that the verification mail went out after sign-up.
        assertTrue(user.isEmailVerified());
        OptionsDialog.getButton_ok().performClick();
        assertTrue(up.isFinishing());
    }

    @Test
    public void signUpOffersSignInForATakenAddressAndRefusesBadFormsBeforeAnyCall() {
        String taken = newEmail();
        // The address is registered before the screen opens, so sign-up meets an address that is
        // already taken.
        account(taken, "secret1");
        SignupActivity up = Robolectric.buildActivity(SignupActivity.class).setup().get();
        signUp(up, taken, "other1", "other1");
        assertEquals(string(R.string.same_email_adress), dialogText());
        assertNull(auth.getCurrentUser());
        OptionsDialog.getButton_ok().performClick();
        assertTrue(up.isFinishing());

        up = Robolectric.buildActivity(SignupActivity.class).setup().get();
        String email = newEmail();
        // A mismatch puts the same error on both password fields.
        signUp(up, email, "secret1", "secret2");
        assertEquals(string(R.string.passwords_not_match), error(up, R.id.edit_confirm_password));
        assertEquals(string(R.string.passwords_not_match), error(up, R.id.edit_password));
        signUp(up, email, "secret1", "");
        assertEquals(string(R.string.required), error(up, R.id.edit_confirm_password));
        // These forms are refused by the screen's own checks: an invalid address sets a field
        // error, while a blank address gives a toast instead.
        signUp(up, "user@example", "secret1", "secret1");
        assertEquals(string(R.string.unvalid_email_adress), error(up, R.id.edit_email));
        signUp(up, " ", "secret1", "secret1");
        assertEquals(string(R.string.enter_email_warn), ShadowToast.getTextOfLatestToast());
        // None of the refused forms created an account, and the screen stays open for another try.
        assertFalse(exists(email));
        assertFalse(exists("user@example"));
        assertFalse(up.isFinishing());
    }

    @Test
    public void signInWithEmailAndPasswordClosesTheScreen() {
        String email = newEmail();
        account(email, "secret1");
        SigninActivity in = signin();
        signIn(in, email, "secret1");
        assertEquals(email, auth.getCurrentUser().getEmail());
        assertEquals(string(R.string.sign_in_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(in.isFinishing());
    }

    @Test
    public void signInAnswersUnverifiedUnknownAndWrongPasswordEach() {
        String email = newEmail();
        // Creating the user signs it in without verifying it, so it is signed out before the
        // screen tries to sign it in.
        auth.createUserWithEmailAndPassword(email, "secret1");
        auth.signOut();
        SigninActivity in = Robolectric.buildActivity(SigninActivity.class).setup().get();
        signIn(in, email, "secret1");
        // An unverified user stays signed in while the dialog asks for verification. OK sends the
        // mail again, and idle gives that task time to finish before the follow-up dialog is read.
        assertEquals(string(R.string.verify_email_address), dialogText());
        assertFalse(auth.getCurrentUser().isEmailVerified());
        OptionsDialog.getButton_ok().performClick();
        idle(100);
        assertEquals(string(R.string.verify_email_again), dialogText());
        assertTrue(auth.getCurrentUser().isEmailVerified());
        assertFalse(in.isFinishing());

        // Signing out first means the wrong-password attempt starts with no current user.
        auth.signOut();
        signIn(in, email, "wrong1");
        // A wrong password is reported twice, on the password field and in a toast, and nobody is
        // signed in.
        assertEquals(string(R.string.wrong_password), error(in, R.id.edit_password));
        assertEquals(string(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertNull(auth.getCurrentUser());

        // For an unknown address, the dialog's OK leads on to the sign-up screen.
        signIn(in, newEmail(), "secret1");
        assertEquals(string(R.string.no_user_found), dialogText());
        OptionsDialog.getButton_ok().performClick();
        next(in, SignupActivity.class);

        // Form errors stop the attempt before any sign-in: a malformed address or an empty
        // password keeps the user signed out and the screen open.
        signIn(in, "user@", "secret1");
        assertEquals(string(R.string.unvalid_email_adress), error(in, R.id.edit_email));
        signIn(in, email, "");
        assertEquals(string(R.string.required), error(in, R.id.edit_password));
        assertNull(auth.getCurrentUser());
        assertFalse(in.isFinishing());
    }

    @Test
    public void forgotPasswordSendsTheResetMailAfterItsConfirmation() {
        String email = newEmail();
        account(email, "secret1");
        SigninActivity in = signin();
        type(in, R.id.edit_email, email);
        click(in, R.id.tv_forgot_password);
        // The confirmation dialog names the typed address, and the mail goes only after OK.
        assertEquals(string(R.string.reset_mail_sending, email), dialogText());
        // Toasts are cleared so that the next check sees only the toast from sending.
        ShadowToast.reset();
        OptionsDialog.getButton_ok().performClick();
        idle(100);
        assertEquals(string(R.string.reset_mail_sent), ShadowToast.getTextOfLatestToast());

        // For an address without an account, sending fails and a dialog says so.
        type(in, R.id.edit_email, newEmail());
        click(in, R.id.tv_forgot_password);
        OptionsDialog.getButton_ok().performClick();
        idle(100);
        assertEquals(string(R.string.reset_mail_sending_fail), dialogText());

        // An empty address sets a field error and no mail is sent.
        type(in, R.id.edit_email, "");
        click(in, R.id.tv_forgot_password);
        assertEquals(string(R.string.required), error(in, R.id.edit_email));
    }

    @Test
    public void googleSignInTakesTheAccountTheSignInIntentAnswersWith() {
        SigninActivity in = signin();
        // When the sign-in intent answers with no account, nothing changes and the screen stays
        // open.
        google(in, null, null);
        assertNull(auth.getCurrentUser());
        assertFalse(in.isFinishing());
        String email = newEmail();
        // When it answers with an account, the user is signed in with that address, already
        // verified, and the screen closes.
        google(in, email, "Ada Lovelace");
        assertEquals(email, auth.getCurrentUser().getEmail());
        assertTrue(auth.getCurrentUser().isEmailVerified());
        assertEquals(string(R.string.sign_in_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(in.isFinishing());
    }
}
