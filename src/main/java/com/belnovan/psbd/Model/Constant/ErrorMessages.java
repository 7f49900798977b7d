/*
 * Builds the friendly error message once at class load, with String.format placing the OP_TOKEN
 * text inside it.
 */
package com.belnovan.psbd.Model.Constant;

public final class ErrorMessages {
    /**
     * Operation token
     */
    public static final String OP_TOKEN = "[####]";
    public static final String STANDARD_FRIENDLY_ERROR_MESSAGE = String.format("An error has occurred during %s. Please try again later. If the problem persists, contact PSBD support on support@company.example", OP_TOKEN);
}
