/*
 * Turns an EditText and a TextView into a capped text input with a live counter. The constructor
 * limits the field to 1000 characters and registers a watcher. After each edit, the watcher writes
 * the current length as "n/1000" into the TextView and shows a short "Full" toast when the length
 * reaches the cap.
 */
package com.belnovan.psbd.Activities.report.item;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class PersonelDetailText {

    private EditText mEditText;
    private TextView textView;
    private Context ctx;

    private static final int TEXT_MAX_INPUT_LENGTH= 1000;

    public PersonelDetailText(Context ctx, EditText EditText, TextView TextView) {
        this.ctx = ctx;
        this.mEditText = EditText;
        this.textView = TextView;
        this.mEditText.setTag(false);
        // The textWatcher field is already set here, because instance field initializers run
        // before the constructor body despite its later position.
        this.mEditText.addTextChangedListener(textWatcher);
        // The LengthFilter stops input from ever passing the cap.
        EditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TEXT_MAX_INPUT_LENGTH)});

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String input= mEditText.getText().toString();
            if(isFull(input)){
                Toast.makeText(ctx, "Full", Toast.LENGTH_SHORT).show();
                textView.setText(input.length()+"/"+TEXT_MAX_INPUT_LENGTH);
            }else{
                textView.setText(input.length()+"/"+TEXT_MAX_INPUT_LENGTH);
            }

        }
    };
    /**
     * Equality is enough because the length filter never lets the text exceed 1000, so a length of
     * 1000 is the full state.
     */
    private boolean isFull( String input){
        boolean full= false;
        if(input.length()==TEXT_MAX_INPUT_LENGTH) full= true;
        return full;
    }



}
