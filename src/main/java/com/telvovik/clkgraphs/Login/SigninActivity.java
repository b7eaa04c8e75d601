package com.telvovik.clkgraphs.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.utils.DialogProgressBar;
import com.telvovik.clkgraphs.utils.OptionsDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

/**
 * Sign-in screen offering email/password or Google sign-in. The screen closes itself once Firebase
 * accepts the user, or once an email account is both accepted and verified.
 */
public class SigninActivity extends AppCompatActivity {
    private final static String TAG = "clk_SigninActivity";
    private Context context = this;

    private ImageButton bttn_back;
    private EditText edit_email, edit_password;
    private Button bttn_signin, bttn_signup_google;
    private TextView tv_signup, tv_forgot_password;
    private FirebaseAuth auth;

    /**
     * Request code that tags the Google sign-in launch. Only results carrying this code are read
     * as a Google account in onActivityResult.
     */
    private int RC_SIGN_IN = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin_activity);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (FirebaseAuth.getInstance().getCurrentUser() != null){
            boolean email_verify = FirebaseAuth.getInstance().getCurrentUser().isEmailVerified();
        }
    }

    /**
     * Initialisation
     */
    private void init(){
        bttn_back = findViewById(R.id.bttn_back);
        edit_email = findViewById(R.id.edit_email);
        tv_forgot_password = findViewById(R.id.tv_forgot_password);
        edit_password = findViewById(R.id.edit_password);
        bttn_signin = findViewById(R.id.bttn_signin);
        tv_signup = findViewById(R.id.tv_signup);
        bttn_signup_google = findViewById(R.id.bttn_signup_google);
        auth = FirebaseAuth.getInstance();

        /**
         * On clik on back
         */
        bttn_back.setOnClickListener(view -> back());
        /**
         * On clik on Sign in
         */
        bttn_signin.setOnClickListener(view -> signin());
        /**
         * On clik on sign up
         */
        tv_signup.setOnClickListener(view -> signup());
        /**
         * On clik on forgot password
         */
        tv_forgot_password.setOnClickListener(view -> forgotPassword());
        /**
         * On clik on sign up with Google
         */
        bttn_signup_google.setOnClickListener(view -> signupWithGoogle());
    }

    /**
     * To sign up, start sign up activity
     */
    public void signup() {
        startActivity(new Intent(this, SignupActivity.class));
    }

    /**
     * To sign in with email and password
     */
    public void signin() {
        validateForm(edit_email.getText().toString().trim(), edit_password.getText().toString().trim());
    }

    /**
     * Connect applicaion to google, via Google Sign in dialog using an intent
     */
    public void signupWithGoogle(){
        /**
         * Configuring Google Sign In to retrieve user id, email and basic profile
         */
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build();

        /**
         * Create a SignInClient
         */
        GoogleSignInClient client = GoogleSignIn.getClient(this, gso);

        /**
         * Begin sign in flow by launching Google Sign In via an Intent to client.getSignInIntent()
         */
        Intent google_sign_in_intent = client.getSignInIntent();
        // The outcome comes back through onActivityResult with RC_SIGN_IN as the request code.
        startActivityForResult(google_sign_in_intent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * When launching the intent, an activity request code of RC_SIGN_IN is passed.
         * After finishing with the Google Sign In flow, we can retrieve a GoogleSignInAccount object in onActivityResult.
         */
        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when the Google flow failed or was cancelled, so only
            // a real account reaches firebaseAuthWithGoogle.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                /**
                 *  Google Sign In was successful, authenticate with Firebase
                 */
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                /**
                 * Google Sign In failed
                 */
                Log.w(TAG, "Google sign in failed", e);
            }
        }
    }

    /**
     * To check if authentification with goole is succesfull
     * @param account is the GoogleSignInAccount connected
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + account.getId());
        // The Google ID token is available because requestIdToken was set with the web client id.
        // No access token is passed, so the credential rests on the ID token alone.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        // The listener is tied to this activity, so it is not called after the activity stops.
        auth.signInWithCredential(credential).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                // Sign in success, close the sign in screen
                finish();
                // The toast is not tied to this activity's window, so it still shows after
                // finish().
                Toast.makeText(this, getString(R.string.sign_in_ok), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, getString(R.string.account_not_created), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * To chek if email and password edit text are not empty and correctly fill
     */
    private void validateForm(String email, String password){
        // Checks run in order: empty email, then email format, then empty password. Only the first
        // failing check is reported per attempt.
        if (TextUtils.isEmpty(email) || email.equals(null) || email.equals("")){
            Toast.makeText(this, getString(R.string.enter_email_warn), Toast.LENGTH_LONG).show();
            edit_email.setError(getString(R.string.required));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            edit_email.setError(getString(R.string.unvalid_email_adress));
        } else {
            if(TextUtils.isEmpty(password)){
                edit_password.setError(getString(R.string.required));
            } else {
                // Every branch of the sign-in listener must dismiss this progress dialog.
                DialogProgressBar.run(this, getString(R.string.please_wait));
                signInWithEmailAndPassword(email, password);
            }
        }
    }

    /**
     * Sign in and log in with email and passsword
     * @param email is the email to sign in
     * @param password
     */
    private void signInWithEmailAndPassword(String email, String password) {
        auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this, task -> {
            if(task.isSuccessful()){
                // Email is not verified
                if (!auth.getCurrentUser().isEmailVerified()){
                    DialogProgressBar.dissmiss();
                    // Send email verification again
                    OptionsDialog.showWithCancel(this, getString(R.string.verify_email_address), getString(R.string.resend), Gravity.BOTTOM);
                    OptionsDialog.getButton_ok().setOnClickListener(view -> {
                        sendEmailVerification();
                        OptionsDialog.dismiss();
                    });
                } else{
                    DialogProgressBar.dissmiss();
                    finish();
                    Toast.makeText(this, getString(R.string.sign_in_ok), Toast.LENGTH_LONG).show();
                }
            } else{
                /**
                 * If sign in fails, display a message to the user
                 */
                Log.d(TAG, "signInWithCredential: task", task.getException());
                DialogProgressBar.dissmiss();
                // Failures are told apart by comparing the exception message text with string
                // resources. The resource text must match the Firebase message exactly, or the
                // error falls through to the generic branch.
                if(task.getException().getMessage().equals(getString(R.string.no_user_firebase))){
                    /**
                     * If user is not found
                     */
                    OptionsDialog.show(this, getString(R.string.no_user_found), getString(R.string.signup), getString(R.string.cancel), Gravity.BOTTOM);
                    OptionsDialog.getButton_ok().setOnClickListener(view -> {
                        OptionsDialog.dismiss();
                        startActivity(new Intent(this, SignupActivity.class));
                    });
                    OptionsDialog.getButton_cancel().setOnClickListener(view -> OptionsDialog.dismiss());
                    Log.d(TAG, "signInWithEmailAndPassword: 1");
                } else if(task.getException().getMessage().equals(getString(R.string.invalid_pass_firebase))){
                    /**
                     * If password was not correct
                     */
                    edit_password.setError(getString(R.string.wrong_password));
                    Toast.makeText(context, getString(R.string.wrong_password), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "signInWithEmailAndPassword: 2");
                } else if(task.getException().getMessage().equals(getString(R.string.user_block_firebase))){
                    /**
                     * If user is blocked by Firebase
                     */
                    OptionsDialog.info(this, getString(R.string.user_block), Gravity.BOTTOM);
                    Log.d(TAG, "signInWithEmailAndPassword: 3");
                } else {
                    /**
                     * Other problem
                     */
                    Toast.makeText(this, getString(R.string.sign_in_fail), Toast.LENGTH_LONG).show();
                    Log.d(TAG, "signInWithEmailAndPassword: 4");
                }
            }
        });
    }

    /**
     * Send an email verification to user already connected
     */
    private void sendEmailVerification() {
        // Get current user
        FirebaseUser user = auth.getCurrentUser();
        //Language
        setMailLanguage(auth);
        // Send email verification
        user.sendEmailVerification().addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                OptionsDialog.info(this, getString(R.string.verify_email_again), Gravity.BOTTOM);
            }
        });
    }

    /**
     * Setting language for mail verification
     */
    private void setMailLanguage(FirebaseAuth auth){
        // Auth emails (verification and password reset) are sent in the app's current language.
        auth.useAppLanguage();
    }

    /**
     * To finish current activity
     */
    public void back() {
        onBackPressed();
    }

    /**
     * Send an email for resetting password
     */
    public void forgotPassword(){
        // Uses whatever is in the email field, with the same email checks as validateForm. The
        // password is not needed.
        String email = edit_email.getText().toString().trim();
        if (TextUtils.isEmpty(email) || email.equals(null) || email.equals("")){
            Toast.makeText(this, getString(R.string.enter_email_warn), Toast.LENGTH_LONG).show();
            edit_email.setError(getString(R.string.required));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            edit_email.setError(getString(R.string.unvalid_email_adress));
        } else{
            // The entered address is passed as the format argument, so the user sees where the
            // mail will go before confirming.
            OptionsDialog.showWithCancel(this, getString(R.string.reset_mail_sending, email), getString(R.string.send), Gravity.BOTTOM);
            OptionsDialog.getButton_ok().setOnClickListener(view -> {
                resetPassword(email);
                OptionsDialog.dismiss();
            });
        }
    }

    /**
     * Sending reset email to reset password
     * @param email
     */
    private void resetPassword(String email){
        FirebaseAuth auth = FirebaseAuth.getInstance();
        //Language
        setMailLanguage(auth);
        // The complete listener only handles success. A failed send is reported by the failure
        // listener.
        auth.sendPasswordResetEmail(email)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Log.d(TAG, "Email sent.");
                        Toast.makeText(context, getString(R.string.reset_mail_sent), Toast.LENGTH_LONG).show();
                    }
                }).addOnFailureListener(e -> {
            Log.d(TAG, "onFailure: "+e.getMessage());
            OptionsDialog.info(this, getString(R.string.reset_mail_sending_fail), Gravity.BOTTOM);
        });
    }
}
