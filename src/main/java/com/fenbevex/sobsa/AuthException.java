/*
 * Checked exception whose message is the string form of the given AuthError.
 */
package com.fenbevex.sobsa;

import app.auth.AuthError;

public final class AuthException extends Exception {

    public AuthException(AuthError error) {
        super(error.toString());
    }
}
