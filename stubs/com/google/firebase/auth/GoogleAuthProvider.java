// Stand-in for com.google.firebase.auth.GoogleAuthProvider (Firebase Authentication), written for this app only.
// It wraps a Google id token into a credential for FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
