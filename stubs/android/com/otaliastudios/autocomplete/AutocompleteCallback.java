// Stand-in for the otaliastudios Autocomplete library, which can't be had here: only the members
// this app calls.
package com.otaliastudios.autocomplete;

import android.text.Editable;

public interface AutocompleteCallback<T> {
    /** An item of the popup was clicked; true when the popup should close. */
    boolean onPopupItemClicked(Editable editable, T item);

    void onPopupVisibilityChanged(boolean shown);
}
