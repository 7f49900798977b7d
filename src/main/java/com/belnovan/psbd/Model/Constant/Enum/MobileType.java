/*
 * Maps device platforms to int codes and back: intToMobileType turns 0 into IOS and 1 into
 * ANDROID, and any other int, such as 99 or -1, into UNKNOWN.
 */
package com.belnovan.psbd.Model.Constant.Enum;

/**
 * Mobile Type Constant
 */
public enum MobileType {

    UNKNOWN(99), IOS(0), ANDROID(1);

    private int numVal;

    MobileType(int numVal) {
        this.numVal = numVal;
    }


    public static MobileType intToMobileType(int i) {
        MobileType mt = UNKNOWN;

        if (i == IOS.getMobileType())
            mt = IOS;
        else if (i == ANDROID.getMobileType())
            mt = ANDROID;

        return mt;
    }


    public int getMobileType() {
        return numVal;
    }
}
