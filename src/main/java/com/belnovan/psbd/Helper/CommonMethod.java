/*
 * UI helpers for a status banner and a custom toast. appearText makes a TextView visible with an
 * orange background, a slide-down animation and the message. disAppearText turns it green with a
 * new message and, about one second later, hides it with a slide-up animation. toastCustom
 * inflates a custom layout, writes the message into its status text and shows it briefly. Each
 * call logs entry and exit and catches every exception, so callers get no failure signal.
 */
package com.belnovan.psbd.Helper;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.belnovan.psbd.R;

public class CommonMethod {

    public static void disAppearText(final Activity activity, final TextView textView, String msg) {
        DiagnosticHelper.writeMemberEntry();
        try {
            textView.setBackgroundColor(activity.getResources().getColor(R.color.green));
            textView.setText(msg);
            // Total time and interval are both 1000 ms, so the timer ticks at most once and
            // onFinish runs about one second after start.
            new CountDownTimer(1000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                // The timer is never cancelled here, so this runs even if the banner was shown
                // again in the meantime.
                public void onFinish() {
                    Animation slidedown = AnimationUtils.loadAnimation(activity,
                            R.anim.slide_up);
                    textView.setAnimation(slidedown);
                    textView.setVisibility(View.INVISIBLE);
                }
            }.start();
        } catch (Exception exp) {
            DiagnosticHelper.writeException(exp);
        }
        DiagnosticHelper.writeMemberExit();
    }


    public static void appearText(final Activity activity, TextView textView, String msg) {
        DiagnosticHelper.writeMemberEntry();
        try {
            Animation slidedown = AnimationUtils.loadAnimation(activity,
                    R.anim.slide_down);
            // Visibility is set first so a banner hidden by disAppearText shows again.
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundColor(activity.getResources().getColor(R.color.orange));
            textView.setAnimation(slidedown);
            textView.setText(msg);
        } catch (Exception exp) {
            DiagnosticHelper.writeException(exp);
        }
        DiagnosticHelper.writeMemberExit();
    }

    public static void toastCustom(Activity activity, String msg) {
        DiagnosticHelper.writeMemberEntry();
        try {
            LayoutInflater layoutInflater

                    = LayoutInflater.from(activity);

            View popupview

                    = layoutInflater.inflate(R.layout.custom_toast, null);

            Toast popupWindow

                    = new Toast(activity);

            // setView replaces the default text toast with the inflated custom view.
            popupWindow.setView(popupview);

            TextView statusText = (TextView) popupview.findViewById(R.id.toastStatus);
            statusText.setText(msg);

            popupWindow.setDuration(Toast.LENGTH_SHORT);

            popupWindow.show();
        } catch (Exception exp) {
            DiagnosticHelper.writeException(exp);
        }
        DiagnosticHelper.writeMemberExit();
    }
}
