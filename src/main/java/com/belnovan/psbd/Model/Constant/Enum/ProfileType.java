/*
 * Maps kinds of profile to int codes and back, with 99 marking UNKNOWN.
 */
package com.belnovan.psbd.Model.Constant.Enum;

public enum ProfileType {

    UNKNOWN(99), PROFILE_LOGGEDIN_USER(1), PROFILE_GUARD(2), PROFILE_COMPANY(3);

    private int numVal;

    ProfileType(int numVal) {
        this.numVal = numVal;
    }


    /**
     * Compares the input with each known code in turn: 1, 2 and 3 give their constants, and
     * anything else, including 99 or 0, gives UNKNOWN.
     */
    public static ProfileType intToProfileType(int i) {
        ProfileType mt = UNKNOWN;

        if (i == PROFILE_LOGGEDIN_USER.getProfileType())
            mt = PROFILE_LOGGEDIN_USER;
        else if (i == PROFILE_GUARD.getProfileType())
            mt = PROFILE_GUARD;
        else if (i == PROFILE_COMPANY.getProfileType())
            mt = PROFILE_COMPANY;

        return mt;
    }


    public int getProfileType() {
        return numVal;
    }
}
