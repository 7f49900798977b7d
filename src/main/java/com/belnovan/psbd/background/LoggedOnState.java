package com.belnovan.psbd.background;

public enum LoggedOnState {
    UNKNOWN(99),
    NOT_AUTHENTICATED(1),
    AUTHENTICATED_CODE_UNVERIFIED(2),
    LOGGED_ON(3);

    private int numVal;

    LoggedOnState(int numVal)
    {
        this.numVal = numVal;
    }

    public static LoggedOnState intToLoggedOnState(int anIntVal){
        LoggedOnState result = LoggedOnState.UNKNOWN;
        if (anIntVal == 1) {
            result = LoggedOnState.NOT_AUTHENTICATED;
        }
        else if (anIntVal == 2) {
            result = LoggedOnState.AUTHENTICATED_CODE_UNVERIFIED;
        }
        else if (anIntVal == 3) {
            result = LoggedOnState.LOGGED_ON;
        }
        return result;
    }

    public int getLoggedOnState() {
        return this.numVal;
    }
}
