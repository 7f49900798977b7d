/*
 * Builds and shows one-button dialogs from the shared custom_dialog layout. Each static method
 * differs only in the texts it fills and in what the button does when pressed: dismiss, run a
 * Callback, finish the activity and clear stored media, move to Home, Main or FineInitialScreen,
 * or stop BackgroundService and launch a given activity class. Every method brackets its work with
 * DiagnosticHelper entry and exit calls and catches any Exception inside, logging it through
 * DiagnosticHelper.writeException, so a failure leaves no dialog on screen and does not reach the
 * caller. show returns at once, and the button's listener runs later on the UI thread, after the
 * method has returned.
 */
package com.belnovan.psbd.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belnovan.psbd.Activities.FineInitialScreen;
import com.belnovan.psbd.Activities.Home;
import com.belnovan.psbd.Activities.Main;
import com.belnovan.psbd.R;
import com.belnovan.psbd.background.BackgroundService;

public class GenericDialogHelper {
    /**
     * Hook passed to the showGenericDialogCallback overloads; onOK runs when the dialog's single
     * button is pressed, and only if a non-null Callback was given.
     */
    public interface Callback {
        void onOK();
    }


    /**
     * Shows a dialog with only the message text filled in, so the title view keeps whatever the
     * layout defines, and the button just dismisses. Nothing is cast to Activity here, so any
     * Context that can host a dialog is accepted.
     */
    public static void showGenericDialog(final Context context, String dialogueTxt) {
        DiagnosticHelper.writeMemberEntry();
        try {

            final Dialog dialog = new Dialog(context);

            // Android accepts window features only before content is added, so this call must stay
            // ahead of setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog);
            // findViewById searches the dialog's content view, so these lookups work only after
            // setContentView; a missing id returns null, and the setText below then throws, which
            // the catch turns into a logged failure with no dialog.
            TextView text_viewer = (TextView) dialog.findViewById(R.id.text_viewer_dialogue);
            text_viewer.setText(dialogueTxt);
            Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonViewer);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            // Set on the window attributes before show, when the window is added, so the first
            // appearance already uses DialogAnimation.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            dialog.show();

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }
    /**
     * Shows a dialog with a title, a message and a custom button label taken from msgtext. The
     * context is cast to Activity first, so a non-Activity context throws ClassCastException,
     * which is caught and logged, and no dialog appears.
     */
    public static void showGenericDialogCallback(final Context context, final String titleTxt, final String dialogueTxt, final String msgtext, final Callback callback) {
        DiagnosticHelper.writeMemberEntry();
        try {
            final Activity activity = (Activity) context;
            final Dialog dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog);
            TextView forSizeText= dialog.findViewById(R.id.titleTextView);

            forSizeText.setText(titleTxt);
            TextView text_viewer = dialog.findViewById(R.id.text_viewer_dialogue);
            text_viewer.setText(dialogueTxt);
            Button dialogButton = dialog.findViewById(R.id.dialogButtonViewer);
            dialogButton.setText(msgtext);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the callback runs before the dismiss, so onOK still sees the dialog on
                    // screen, and if onOK throws, dismiss is not reached; the four-argument
                    // overload below does the reverse. A null callback makes the button a plain
                    // close.
                    if(callback != null){
                    callback.onOK();
                    dialog.dismiss();

                }else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            dialog.show();

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }
    /**
     * Title and message dialog. When finishActivity is true, the button finishes the hosting
     * Activity, dismisses the dialog and then clears media through DatabaseHelper.ClearMedia; when
     * it is false, the button only dismisses. The up-front Activity cast means a non-Activity
     * context gives no dialog.
     */
    public static void showGenericDialogExit(final Context context, final String titleTxt, String dialogueTxt, final boolean finishActivity) {
        DiagnosticHelper.writeMemberEntry();
        try {
            final Activity activity = (Activity) context;

            final Dialog dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog);

            TextView forSizeText= dialog.findViewById(R.id.titleTextView);

            forSizeText.setText(titleTxt);
            TextView text_viewer = (TextView) dialog.findViewById(R.id.text_viewer_dialogue);
            text_viewer.setText(dialogueTxt);
            Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonViewer);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(finishActivity){

                        // finish only schedules the activity's teardown, so the dismiss and the
                        // ClearMedia call after it still run in this same click, using the same
                        // context.
                        activity.finish();
                        dialog.dismiss();
                        DatabaseHelper databaseHelper = new DatabaseHelper(context);
                        databaseHelper.ClearMedia();

                    }
                    else{
                        dialog.dismiss();
                    }
                }
            });

            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            dialog.show();

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }
    /**
     * Works like showGenericDialogExit, but a true finishActivity sends the user to Home: the
     * dialog is dismissed, Home is started, media is cleared, and only then is the current
     * activity finished, so the new screen is launched from a live activity.
     */
    public static void showGenericDialogToHome(final Context context, final String titleTxt, String dialogueTxt,final boolean finishActivity) {
        DiagnosticHelper.writeMemberEntry();
        try {
            final Activity activity = (Activity) context;

            final Dialog dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog);
            TextView forSizeText= dialog.findViewById(R.id.titleTextView);

            forSizeText.setText(titleTxt);
            TextView text_viewer = (TextView) dialog.findViewById(R.id.text_viewer_dialogue);
            text_viewer.setText(dialogueTxt);
            Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonViewer);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(finishActivity){

                        dialog.dismiss();
                        Intent myIntent = new Intent(activity, Home.class);
                        activity.startActivity(myIntent);
                        DatabaseHelper databaseHelper = new DatabaseHelper(context);
                        databaseHelper.ClearMedia();
                        activity.finish();

                    }
                    else{
                        dialog.dismiss();
                    }
                }
            });
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            dialog.show();

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }
    /**
     * Title and message dialog with the layout's default button label. Unlike the five-argument
     * overload, the button dismisses first and then calls onOK, so the callback can open another
     * dialog or leave the screen without this one still showing. A null callback only dismisses.
     */
    public static void showGenericDialogCallback(final Context context, final String titleTxt, final String dialogueTxt,final Callback callback) {
        DiagnosticHelper.writeMemberEntry();
        try {
            final Activity activity = (Activity) context;

            final Dialog dialog = new Dialog(context);

           dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog);
            TextView forSizeText= dialog.findViewById(R.id.titleTextView);

            forSizeText.setText(titleTxt);
            TextView text_viewer = (TextView) dialog.findViewById(R.id.text_viewer_dialogue);
            text_viewer.setText(dialogueTxt);
            Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonViewer);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback != null){
                    dialog.dismiss();
                    callback.onOK();

                    }else{
                        dialog.dismiss();

                    }
                }
            });
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            dialog.show();

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }
    /**
     * Non-cancelable dialog that pressing the button turns into a stop-and-navigate step: it stops
     * BackgroundService, starts cls from context, finishes activityContext and dismisses. context
     * creates the dialog and the intents, while activityContext is the one finished, so
     * activityContext must be an Activity; otherwise the cast throws inside the click, outside
     * this method's try. No title is set and no animation is applied.
     */
    public static void showGenericDialog(final Context context, final Context activityContext, String dialogueTxt, final Class<?> cls) {
        DiagnosticHelper.writeMemberEntry();
        try {
            // custom dialog

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog);
            // With cancel turned off, back presses and touches outside cannot close the dialog, so
            // the button is the only way to close it.
            dialog.setCancelable(false);
            TextView text_viewer = (TextView) dialog.findViewById(R.id.text_viewer_dialogue);
            text_viewer.setText(dialogueTxt);
            Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonViewer);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The service is stopped before the new screen starts; stopService on a
                    // service that is not running just returns false.
                    Intent intented = new Intent(context, BackgroundService.class);
                    context.stopService(intented);
                    Intent intent = new Intent(context, cls);

                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity, such as an application or service context, which Android otherwise
                    // rejects.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(intent);
                    ((Activity) activityContext).finish();
                    dialog.dismiss();

                }
            });
            // The system-alert window type lets the dialog appear from a context that has no
            // activity window of its own; if the system refuses to add this window, the exception
            // from show is caught below and logged.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }
    /**
     * Same flow as showGenericDialogToHome with Main as the destination: on a true finishActivity
     * the dialog is dismissed, Main is started, media is cleared and the current activity is
     * finished; on false the button only dismisses.
     */
    public static void showGenericDialogToMain(final Context context, final String titleTxt, String dialogueTxt, final boolean finishActivity) {
        DiagnosticHelper.writeMemberEntry();
        try {
            final Activity activity = (Activity) context;

            final Dialog dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog);
            TextView forSizeText= dialog.findViewById(R.id.titleTextView);

            forSizeText.setText(titleTxt);
            TextView text_viewer = (TextView) dialog.findViewById(R.id.text_viewer_dialogue);
            text_viewer.setText(dialogueTxt);
            Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonViewer);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(finishActivity){

                        dialog.dismiss();
                        Intent myIntent = new Intent(activity, Main.class);
                        activity.startActivity(myIntent);
                        DatabaseHelper databaseHelper = new DatabaseHelper(context);
                        databaseHelper.ClearMedia();
                        activity.finish();

                    }
                    else{
                        dialog.dismiss();
                    }
                }
            });
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            dialog.show();

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }
    /**
     * Same flow again with FineInitialScreen as the destination, except that no media is cleared;
     * a false finishActivity only dismisses.
     */
    public static void showGenericDialogToFineMainScreen(final Context context, final String titleTxt, String dialogueTxt, final boolean finishActivity) {
        DiagnosticHelper.writeMemberEntry();
        try {
            final Activity activity = (Activity) context;

            final Dialog dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog);
            TextView forSizeText= dialog.findViewById(R.id.titleTextView);

            forSizeText.setText(titleTxt);
            TextView text_viewer = (TextView) dialog.findViewById(R.id.text_viewer_dialogue);
            text_viewer.setText(dialogueTxt);
            Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonViewer);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(finishActivity){

                        dialog.dismiss();
                        Intent myIntent = new Intent(activity, FineInitialScreen.class);
                        activity.startActivity(myIntent);
                        activity.finish();

                    }
                    else{
                        dialog.dismiss();
                    }
                }
            });
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            dialog.show();

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

}
