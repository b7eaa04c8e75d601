// Stand-in for com.google.firebase.auth.AuthCredential (Firebase Authentication), written for this app only.
// It carries what GoogleAuthProvider.getCredential was given; FirebaseAuth.signInWithCredential reads it.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String idToken;
    final String accessToken;

    AuthCredential(String provider, String idToken, String accessToken) {
        this.provider = provider;
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
