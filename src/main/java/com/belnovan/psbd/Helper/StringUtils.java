package com.belnovan.psbd.Helper;

/**
 * Null-safe emptiness checks for texts from the geocoders.
 */
public class StringUtils {

    /** True for null, "" or a text of blanks only. */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().isEmpty();
    }

    public static boolean isNotEmpty(String input) {
        return !isEmpty(input);
    }
}
