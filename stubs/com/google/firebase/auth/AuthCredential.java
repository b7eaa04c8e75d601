// Stand-in for com.google.firebase.auth.AuthCredential (Firebase Authentication), written for this app only.
// It carries the Google id token given to GoogleAuthProvider.getCredential; FirebaseAuth.signInWithCredential reads it.
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
