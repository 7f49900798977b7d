// Stand-in for the swipemenulistview library, which can't be had here: only the members this app
// calls.
package com.baoyz.swipemenulistview;

/**
 * Fills the menu of a row.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
