/*
 * Forwards a click to onSingleClick only if a second has passed since the last forwarded one.
 */
package com.belnovan.psbd.Activities.inspection.submission.question;

import android.os.SystemClock;
import android.view.View;

public abstract class SingleClick implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1000;
    private long mLastClickTime = 0;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        // Dropped clicks leave mLastClickTime unchanged: after an accepted click at 5000, one at
        // 5600 is dropped and one at 6000 passes.
        if ((SystemClock.uptimeMillis() - mLastClickTime) < MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = SystemClock.uptimeMillis();
        onSingleClick(v);
    }
}
