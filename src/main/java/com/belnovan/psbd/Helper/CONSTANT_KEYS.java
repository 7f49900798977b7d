/*
 * Holds one mutable static token shared across the whole process.
 */
package com.belnovan.psbd.Helper;

public class CONSTANT_KEYS {

    public static String TOKEN = "";
}
