/*
 * Implements DocPagerAdapter.Listener with an onClick that does nothing with the tapped position.
 */
package com.belnovan.psbd.Activities.profile;

class ListenerImpl implements DocPagerAdapter.Listener {
    @Override
    public void onClick(Integer position) {

    }
}
