/*
 * Registers a new account with email and password. init binds the views and click handlers, and
 * the sign-up button passes the trimmed field values to validateForm. validateForm checks the
 * email and passwords in order and calls createUserWithEmailAndPassword only when every check
 * passes. The completion listener then either sends a verification email to the newly signed-in
 * user and shows a confirmation dialog, or maps the failure message to a dialog or a toast.
 * Progress dialogs and option dialogs go through the static DialogProgressBar and OptionsDialog
 * helpers.
 */
package com.telvovik.clkgraphs.Login;

import android.content.Context;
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
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class SignupActivity extends AppCompatActivity {
    private final static String TAG = "clk_SignupActivity";
    /**
     * Holds the activity itself, so lambdas such as the failure toast can use it as a Context.
     */
    private Context context = this;

    private ImageButton bttn_back;
    private EditText edit_email, edit_password, edit_confirm_password;
    private Button bttn_signup;
    private TextView tv_info;
    private FirebaseAuth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_activity);
        init();
    }

    /**
     * Initialisation
     */
    private void init(){
        bttn_back = findViewById(R.id.bttn_back);
        edit_email = findViewById(R.id.edit_email);
        edit_password = findViewById(R.id.edit_password);
        edit_confirm_password = findViewById(R.id.edit_confirm_password);
        bttn_signup = findViewById(R.id.bttn_signup);
        tv_info = findViewById(R.id.tv_info);
        auth = FirebaseAuth.getInstance();

        /**
         * Back to parent activity
         */
        bttn_back.setOnClickListener(view -> back());
        /**
         * Sign up with email and password
         */
        bttn_signup.setOnClickListener(view -> signup());

    }

    /**
     * To sign up
     */
    public void signup() {
        // All three values are trimmed, so whitespace-only input counts as empty, and spaces at
        // either end of a password never reach account creation.
        validateForm(edit_email.getText().toString().trim(),
                edit_password.getText().toString().trim(),
                edit_confirm_password.getText().toString().trim());
    }

    /**
     * To finish current activity
     */
    public void back(){
        onBackPressed();
    }

    /**
     * To chek if email and password edit text are not empty and correctly fill
     */
    private void validateForm(String email, String password, String confirm_password){
        // Checks run in a fixed order: empty email, email format, empty passwords, then password
        // mismatch. Only the first failing check sets an error, so "abc" with empty passwords is
        // flagged only as an invalid address.
        if (TextUtils.isEmpty(email) || email.equals(null) || email.equals("")){
            Toast.makeText(this, getString(R.string.enter_email_warn), Toast.LENGTH_LONG).show();
            edit_email.setError(getString(R.string.required));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            edit_email.setError(getString(R.string.unvalid_email_adress));
        } else {
            // If either password field is empty, both fields get the required error.
            if(TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm_password)){
                edit_confirm_password.setError(getString(R.string.required));
                edit_password.setError(getString(R.string.required));
            } else {
                // For example, "secret1" and "secret2" put the mismatch error on both fields, and
                // no request is sent.
                if(!password.equals(confirm_password)){
                    edit_confirm_password.setError(getString(R.string.passwords_not_match));
                    edit_password.setError(getString(R.string.passwords_not_match));
                } else{
                    // The progress dialog stays up until the completion listener dismisses it,
                    // which happens in both the success and failure branches.
                    DialogProgressBar.run(this, getString(R.string.creating_account));
                    createUserWithEmailAndPassword(email, password);
                }
            }
        }
    }

    /**
     * Create a new user with email and password
     * @param email
     * @param password
     */
    private void createUserWithEmailAndPassword(String email, String password) {
        // Makes the emails Firebase sends follow the app's language.
        setMailLanguage(auth);
        auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                // Account created, send the verification email
                Log.d(TAG, "createUserWithEmail:success");
                // This relies on getCurrentUser returning the account just created, because a
                // successful createUserWithEmailAndPassword also signs that user in.
                sendEmailVerification();
                DialogProgressBar.dissmiss();
                OptionsDialog.show(this, getString(R.string.account_created), getString(R.string.okey), "", Gravity.BOTTOM);
                // Pressing OK closes this screen and returns to the activity that started it.
                OptionsDialog.getButton_ok().setOnClickListener(view -> finish());
            } else {
                // If account creation fails, display a message to the user.
                DialogProgressBar.dissmiss();
                // The exception message must equal the string resource exactly. Any other text,
                // including a differently worded duplicate-email error, falls through to the
                // generic toast.
                if(task.getException().getMessage().equals(getString(R.string.same_email_firebase))) {
                    OptionsDialog.show(this, getString(R.string.same_email_adress), getString(R.string.signin), getString(R.string.cancel), Gravity.BOTTOM);
                    // The sign-in choice just finishes this activity, returning the user to the
                    // screen beneath it.
                    OptionsDialog.getButton_ok().setOnClickListener(view -> finish());
                    OptionsDialog.getButton_cancel().setOnClickListener(view -> OptionsDialog.dismiss());
                } else
                    Toast.makeText(context, getString(R.string.account_not_created), Toast.LENGTH_LONG).show();
                // The failure message is logged in both cases.
                Log.d(TAG, "createUserWithEmailAndPassword: message : "+task.getException().getMessage());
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
            }
        });
    }

    /**
     * Setting language for mail verification
     */
    private void setMailLanguage(FirebaseAuth auth){
        auth.useAppLanguage();
    }

}
