// Stand-in for the multispinnerfilter library, which can't be had here: only the members this app
// calls.
package com.androidbuts.multispinnerfilter;

import java.util.List;

/**
 * Told of the whole item list, with the selected flags updated, after each choice.
 */
public interface SpinnerListener {
    void onItemsSelected(List<KeyPairBoolData> items);
}
