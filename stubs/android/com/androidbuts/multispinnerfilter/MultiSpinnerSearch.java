// Stand-in for the multispinnerfilter library, which can't be had here: only the members this app
// calls.
package com.androidbuts.multispinnerfilter;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A searchable spinner where any number of items may be selected.
 */
public class MultiSpinnerSearch extends SearchSpinnerBase {
    public MultiSpinnerSearch(Context context) {
        this(context, null);
    }

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
