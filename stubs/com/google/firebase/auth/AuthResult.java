// Stand-in for com.google.firebase.auth.AuthResult (Firebase Authentication), written for this app only.
// The app uses it only as the result type of the sign-in tasks; it reads the user through
// FirebaseAuth.getCurrentUser() instead.
package com.google.firebase.auth;

public interface AuthResult {
}
