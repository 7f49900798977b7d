/*
 * Maps operation outcomes to the int codes 1 to 4 and back, with 99999 held by UNKNOWN.
 */
package com.belnovan.psbd.Model.Constant.Enum;

public enum ResultDefinition {

    UNKNOWN(99999),
    SUCCESS(1),
    RECORD_ALREADY_EXISTS(2),
    RECORD_DOES_NOT_EXIST_FOR_UPDATE(3),
    INCORRECT_PASSWORD(4);

    private int numVal;

    ResultDefinition(int numVal) {
        this.numVal = numVal;
    }


    /**
     * Checks SUCCESS, RECORD_ALREADY_EXISTS, RECORD_DOES_NOT_EXIST_FOR_UPDATE and
     * INCORRECT_PASSWORD in that order; for example, 3 yields RECORD_DOES_NOT_EXIST_FOR_UPDATE,
     * while 0, 5 or 99999 yield UNKNOWN.
     */
    public static ResultDefinition intToResultDefinition(int i) {
        ResultDefinition rd = UNKNOWN;

        if (i == SUCCESS.getResultDefinition())
            rd = SUCCESS;
        else if (i == RECORD_ALREADY_EXISTS.getResultDefinition()) {
            rd = RECORD_ALREADY_EXISTS;
        } else if (i == RECORD_DOES_NOT_EXIST_FOR_UPDATE.getResultDefinition()) {
            rd = RECORD_DOES_NOT_EXIST_FOR_UPDATE;
        } else if (i == INCORRECT_PASSWORD.getResultDefinition()) {
            rd = INCORRECT_PASSWORD;
        }

        return rd;
    }


    public int getResultDefinition() {
        return numVal;
    }

}
