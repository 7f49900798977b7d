package com.belnovan.psbd.fragment.base;

import android.support.annotation.UiThread;

/**
 * Marker contract pairing a view with a presenter that holds it between attach and detach.
 */
public interface BaseContract {

    interface View {

    }

    interface Presenter<V extends View> {

        /**
         * Interface field, so it is implicitly public static final and shared by every presenter.
         */
        String TAG = "";

        /**
         * called when attaching the view to the presenter
         *
         * @param view the view that uses the presenter for his tasks
         */
        @UiThread
        void attachView(V view);

        /**
         * called when detaching the view from the presenter, especially when the view is destroyed
         *
         * @param view the view that is detached from the presenter
         */
        @UiThread
        void detachView(V view);
    }

}
