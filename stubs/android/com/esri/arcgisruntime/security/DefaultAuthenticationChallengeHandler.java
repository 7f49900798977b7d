// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls.
package com.esri.arcgisruntime.security;

import android.app.Activity;

public class DefaultAuthenticationChallengeHandler implements AuthenticationChallengeHandler {

    private final Activity activity;

    public DefaultAuthenticationChallengeHandler(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
