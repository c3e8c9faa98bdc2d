/*
 * Stand-in for Firebase Authentication's AuthResult.
 */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
