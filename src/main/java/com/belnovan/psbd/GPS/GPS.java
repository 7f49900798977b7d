/*
 * Holds a Context in a lazily created shared instance. getInstance builds it on the first call and
 * ignores the context passed later, initialize swaps the stored context, and hideStatus and
 * showStatus do nothing.
 */
package com.belnovan.psbd.GPS;

import android.content.Context;

import com.belnovan.psbd.Helper.DiagnosticHelper;

public class GPS {

    private static GPS _instance = null;
    private Context _context;

    /**
     * The public constructor also allows instances separate from the shared one.
     */
    public GPS(Context context) {
        super();
        DiagnosticHelper.writeMemberEntry();
        try
        {
            _context = context;
        }
        catch (Exception ex)
        {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    public static GPS getInstance(Context context) {
        if (_instance == null)
            _instance = new GPS(context);
        return _instance;
    }

    public void initialize(Context context) {
        _context = context;
    }

    public void hideStatus()
    {

    }

    public void showStatus()
    {

    }
}
