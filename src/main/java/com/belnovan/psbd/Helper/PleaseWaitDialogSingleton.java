/*
 * Keeps one shared, non-cancelable loading dialog for the app. The show methods dismiss the
 * current dialog and build a fresh one with a message, showUpdatePleaseWaitMsg rewrites that
 * message, and the hide methods dismiss it. All state lives in the single eager instance, so
 * callers on different screens replace each other's dialog. _dialogLoadingShown is set true by
 * every show method and nothing here sets it back, so after the first show it only means a dialog
 * exists; isShowing is what tells whether the dialog is on screen.
 */
package com.belnovan.psbd.Helper;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

import com.belnovan.psbd.R;

public class PleaseWaitDialogSingleton {
    /**
     * Holds the most recently built dialog; an earlier one is dropped once it is replaced.
     */
    private Dialog _dialogLoading;
    private boolean _dialogLoadingShown;
    /* Singleton START */
    private static final PleaseWaitDialogSingleton _instance = new PleaseWaitDialogSingleton();
    /* Singleton END */

    /* Singleton START */
    protected PleaseWaitDialogSingleton() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _dialogLoadingShown = false;
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Returns the instance that is built once when the class is loaded.
     */
    public static PleaseWaitDialogSingleton getInstance() {
        return _instance;
    }

    /* Singleton END */
    public void showPleaseWaitDialog(Context context) {
        DiagnosticHelper.writeMemberEntry();
        try {
            // Any previous dialog still showing is dismissed before its reference is replaced.
            if (_dialogLoading != null && _dialogLoading.isShowing()) {
                _dialogLoading.dismiss();
            }
            // The context is used both to build the dialog and to load its text. A failure after
            // this line is logged and leaves _dialogLoading pointing at a dialog that was never
            // shown.
            _dialogLoading = new Dialog(context);
            _dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _dialogLoading.setContentView(R.layout.dialogue_loading);
            TextView tvDialogMessage = (TextView) _dialogLoading.findViewById(R.id.tvLoadingMessage);
            tvDialogMessage.setText(context.getString(R.string.pleaseWait));
            // Back presses and outside taps do not close the dialog; only the hide methods do.
            _dialogLoading.setCancelable(false);
            _dialogLoading.show();
            _dialogLoadingShown = true;

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Does nothing before the first show. After that it rewrites the text of the latest dialog,
     * even if that dialog has already been hidden.
     */
    public void showUpdatePleaseWaitMsg(Context context, String msg) {
        DiagnosticHelper.writeMemberEntry();
        try {
            if (_dialogLoading != null && _dialogLoadingShown) {
                TextView tvPleaseWait = (TextView) _dialogLoading.findViewById(R.id.tvLoadingMessage);
                tvPleaseWait.setText(msg);
            }
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();

    }

    public void showPleaseWaitDialog2(Context context) {
        // Close any dialog still on screen before showing a new one
        if (_dialogLoading != null && _dialogLoadingShown) {
            _dialogLoading.dismiss();
        }
        DiagnosticHelper.writeMemberEntry();
        try {
            _dialogLoading = new Dialog(context);
            _dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _dialogLoading.setContentView(R.layout.dialogue_loading);
            TextView tvDialogMessage = (TextView) _dialogLoading.findViewById(R.id.tvLoadingMessage);
            tvDialogMessage.setText(context.getString(R.string.pleaseWait));
            _dialogLoading.setCancelable(false);
            _dialogLoading.show();
            _dialogLoadingShown = true;
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    public void showPleaseWaitDialogMapDelay(Context context) {
        DiagnosticHelper.writeMemberEntry();
        try {
            if (_dialogLoading != null && _dialogLoading.isShowing()) {
                _dialogLoading.dismiss();
            }
            _dialogLoading = new Dialog(context);
            _dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _dialogLoading.setContentView(R.layout.dialogue_loading);
            TextView tvDialogMessage = (TextView) _dialogLoading.findViewById(R.id.tvLoadingMessage);
            // Same steps as showPleaseWaitDialog, but the text is the publicUrlMessage string.
            tvDialogMessage.setText(context.getString(R.string.publicUrlMessage));
            _dialogLoading.setCancelable(false);
            _dialogLoading.show();
            _dialogLoadingShown = true;
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    public void hidePleaseWaitDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // The flag check avoids touching a null dialog before any show. After that, dismiss is
            // called on the latest dialog whether or not it is still visible.
            if (_dialogLoadingShown) {
                _dialogLoading.dismiss();
            }
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * hidePleaseWaitDialog for a worker thread: the dialog is hidden on the main thread.
     */
    public void hidePleaseWaitDialogOnMainThread() {
        // Posting to the main looper makes the dismissal run later on the UI thread, so this
        // method returns before the dialog is hidden.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                hidePleaseWaitDialog();
            }
        });
    }

    public void hideAttachmentDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // Checks the dialog itself rather than the flag, so it only dismisses a dialog that
            // exists and is on screen.
            if (_dialogLoading != null && _dialogLoading.isShowing())
                _dialogLoading.dismiss();
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }
}
