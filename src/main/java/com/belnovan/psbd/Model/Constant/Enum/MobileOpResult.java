/*
 * Maps operation results to int codes and back: SUCCESS is 1 and FAILURE is 2, and any other int,
 * including 99, comes back as UNKNOWN.
 */
package com.belnovan.psbd.Model.Constant.Enum;

/**
 * Mobile Operation Result Constant
 */
public enum MobileOpResult {

    UNKNOWN(99), SUCCESS(1), FAILURE(2);

    private int numVal;

    MobileOpResult(int numVal) {
        this.numVal = numVal;
    }


    /**
     * Starts from UNKNOWN and replaces it only on an exact match, so 0 or -5 yields UNKNOWN.
     */
    public static MobileOpResult intToMobileOpResult(int i) {
        MobileOpResult mr = UNKNOWN;

        if (i == SUCCESS.getMobileType())
            mr = SUCCESS;
        else if (i == FAILURE.getMobileType())
            mr = FAILURE;

        return mr;
    }


    public int getMobileType() {
        return numVal;
    }

}
