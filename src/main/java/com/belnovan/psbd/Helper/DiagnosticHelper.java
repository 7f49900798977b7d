/*
 * Traces method entry, exit, free text and exceptions. Each line is tagged with the calling class,
 * the thread id and the caller's name, which are read from the current stack trace. Each public
 * writer reads a frame at a fixed depth, so it must be called directly from the method being
 * traced; calling it through another helper shifts the reported caller. Every line goes to the
 * nested Log class, not to android.util.Log.
 */
package com.belnovan.psbd.Helper;

import android.app.Activity;

import com.belnovan.psbd.Model.Constant.ErrorMessages;

public class DiagnosticHelper {

    /**
     * getMethodName reads index depth + 1, so writers pass 3 to read frame 4. That is the method
     * that called the writer, counting the frames that getStackTrace, getMethodName and the writer
     * occupy above it.
     */
    public static final int DEPTH = 3;

    private static final String UNKNOWN = "UNKNOWN";
    private static final String METHOD_SEPARATOR = "================================================================================";
    private static final String EXCEPTION_SEPARATOR = "********************************************************************************";

    public static DiagnosticElement getMethodName(int depth) {
        DiagnosticElement element = new DiagnosticElement();
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        // A stack with fewer than depth + 2 frames throws here instead of falling back to UNKNOWN.
        StackTraceElement element1 = ste[depth + 1];
        if (element1 != null) {
            element.setClassName(
                    element1.getClassName());
            element.setMethodName(element1.getMethodName());
        } else {
            element.setClassName(UNKNOWN);
            element.setMethodName(UNKNOWN);
        }
        return element;
    }

    public static void writeLine(String text) {
        DiagnosticElement element = getMethodName(DEPTH);
        String message = getPrefix(element);
        Log.d(element.getClassName(), String.format("%s::%s", message, text));
    }

    public static void writeException(Exception exp) {
        writeExceptionAt(exp, DEPTH + 1);
    }

    public static void writeException(Exception exp, Activity activity, String className) {
        writeExceptionAt(exp, DEPTH + 1);
    }

    private static void writeExceptionAt(Exception exp, int depth) {
        // One frame deeper than DEPTH because this helper adds a frame below the public writer.
        DiagnosticElement element = getMethodName(depth);
        String message = getPrefix(element);
        Log.d(element.getClassName(), EXCEPTION_SEPARATOR);
        // A null exception message is formatted as the text null.
        Log.d(element.getClassName(), String.format("%s::EXCEPTION - Error: '%s'", message, exp.getMessage()));
        Log.d(element.getClassName(), EXCEPTION_SEPARATOR);
    }

    public static void writeMemberEntry() {
        DiagnosticElement element = getMethodName(DEPTH);
        String message = getPrefix(element);
        Log.d(element.getClassName(), METHOD_SEPARATOR);
        Log.d(element.getClassName(), String.format("%s::Entered", message));
        Log.d(element.getClassName(), METHOD_SEPARATOR);
    }

    public static void writeMemberExit() {
        DiagnosticElement element = getMethodName(DEPTH);
        String message = getPrefix(element);
        Log.d(element.getClassName(), METHOD_SEPARATOR);
        Log.d(element.getClassName(), String.format("%s::Exited", message));
        Log.d(element.getClassName(), METHOD_SEPARATOR);
    }

    private static String getPrefix(DiagnosticElement element) {
        long id = Thread.currentThread().getId();
        // For thread id 12, the prefix is {12}:: followed by the element's full name.
        return String.format("{%s}::%s", String.valueOf(id), element.getFullName());
    }

    public static String formatFriendlyErrorMessage(String optionalMessage) {
        // Fills the [####] placeholder; a null optionalMessage fills it with an empty string.
        return ErrorMessages.STANDARD_FRIENDLY_ERROR_MESSAGE.replace("[####]", optionalMessage == null ? "" : optionalMessage);
    }


    // No-op logger: diagnostic output is discarded
    static class Log {
        public static void d(String x, String y) {
        }

    }
}
