// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls.
package com.esri.arcgisruntime.security;

public final class AuthenticationManager {

    private static AuthenticationChallengeHandler handler;

    private AuthenticationManager() {
    }

    public static void setAuthenticationChallengeHandler(AuthenticationChallengeHandler challengeHandler) {
        handler = challengeHandler;
    }

    public static AuthenticationChallengeHandler getAuthenticationChallengeHandler() {
        return handler;
    }
}
