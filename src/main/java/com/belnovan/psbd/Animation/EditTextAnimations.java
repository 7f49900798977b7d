package com.belnovan.psbd.Animation;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Floating labels for text fields: while a field is empty and unfocused its caption is its hint;
 * once it has focus or text the caption moves to the label above it. The label holds the caption.
 */
public class EditTextAnimations {

    private static final long FADE_MILLIS = 200;

    public static void emailAnimate(Context context, final EditText editText, final TextView label, final String caption) {
        label.setText(caption);
        update(editText, label, false);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                update(editText, label, true);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                update(editText, label, true);
            }
        });
    }

    /**
     * For a field that comes pre-filled (the reporting location): the label always shows the
     * caption and the field's hint repeats it for when the text is cleared.
     */
    public static void emailAnimate2(Context context, EditText editText, TextView label, String caption) {
        label.setText(caption);
        label.setVisibility(View.VISIBLE);
        editText.setHint(caption);
    }

    /** After the label's caption changes (a language switch): the empty field's hint follows it. */
    public static void captionChanged(EditText editText, TextView label) {
        update(editText, label, false);
    }

    private static void update(EditText editText, TextView label, boolean animate) {
        boolean floating = editText.hasFocus() || editText.getText().length() > 0;
        if (floating) {
            editText.setHint("");
            if (label.getVisibility() != View.VISIBLE) {
                label.setVisibility(View.VISIBLE);
                if (animate) {
                    AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                    fadeIn.setDuration(FADE_MILLIS);
                    label.startAnimation(fadeIn);
                }
            }
        } else {
            editText.setHint(label.getText());
            label.setVisibility(View.INVISIBLE);
        }
    }
}
