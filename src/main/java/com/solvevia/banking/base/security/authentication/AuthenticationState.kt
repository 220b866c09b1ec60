package com.solvevia.banking.base.security.authentication

import androidx.compose.runtime.Immutable as StateMarker

/**
 * Authentication state of the app.
 *
 * Indicates whether the user is logged in, locked or logged out.
 */
@StateMarker
public sealed class AuthenticationState {

    /**
     * The user is logged in.
     */
    @StateMarker
    public object LoggedIn : AuthenticationState()

    /**
     * The user is logged out.
     */
    @StateMarker
    public object LoggedOut : AuthenticationState()

    /**
     * The user has been locked.
     */
    @StateMarker
    public object Locked : AuthenticationState()

    /**
     * The code the user entered was rejected.
     */
    @StateMarker
    public object InvalidCode : AuthenticationState()
}
