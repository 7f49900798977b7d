/*
 * Background IntentService whose onHandleIntent only records entry and exit through
 * DiagnosticHelper. A private helper can store a registration token in PsbdPrefs, logging failures
 * rather than throwing them.
 */
package com.belnovan.psbd.FCM;

import android.app.IntentService;
import android.content.Intent;

import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.PsbdPrefs;

public class RegistrationIntentService extends IntentService {
    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        // IntentService takes a name for its worker thread; TAG supplies it.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        DiagnosticHelper.writeMemberEntry();

        DiagnosticHelper.writeMemberExit();
    }




    /**
     * Writes the token through PsbdPrefs.setGCMToken; any exception is logged and swallowed.
     */
    private void saveRegistrationTokenIntrPrefs(String _token)
    {
        DiagnosticHelper.writeMemberEntry();
        try {
            PsbdPrefs prefs = new PsbdPrefs(this);
            prefs.setGCMToken(_token);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }


}
