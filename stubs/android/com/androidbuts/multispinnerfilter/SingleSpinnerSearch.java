// Stand-in for the multispinnerfilter library, which can't be had here: only the members this app
// calls.
package com.androidbuts.multispinnerfilter;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A searchable spinner where one item at a time is selected.
 */
public class SingleSpinnerSearch extends SearchSpinnerBase {
    public SingleSpinnerSearch(Context context) {
        this(context, null);
    }

    public SingleSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }
}
