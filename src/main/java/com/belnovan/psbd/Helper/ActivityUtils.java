/*
 * Ends an expired session. It wipes the cached lookup tables and a local folder, marks the user
 * logged out in two preference stores, then restarts at the login screen and closes the calling
 * activity.
 */
package com.belnovan.psbd.Helper;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.belnovan.psbd.Activities.Login;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;

public class ActivityUtils {

    public static void sessionExpired(@NonNull Activity activity) {
        // Clears the classification, incident type and emirate tables so no rows from the old
        // session stay in the local database.
        DatabaseHelper databaseHelper = new DatabaseHelper(activity);
        databaseHelper.ClearClassification();
        databaseHelper.ClearIncidentType();
        databaseHelper.ClearEmirates();
        UtilHelper.delPSBDFolder();

        // Both preference stores are updated, so a check against either one sees the user as
        // logged out.
        new Preferences(activity).setLoggedOutState(true);
        PsbdPrefs psbdPrefs = new PsbdPrefs(activity);
        psbdPrefs.setLogin(false);
        psbdPrefs.setUserProfile("");
        Intent intent = new Intent(activity, Login.class);
        // CLEAR_TASK removes all existing activities from the task so back does not return
        // into the expired session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // overridePendingTransition must follow startActivity immediately to apply to this launch.
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        activity.finish();
    }

}
