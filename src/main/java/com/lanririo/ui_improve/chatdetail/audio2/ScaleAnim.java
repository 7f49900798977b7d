/*
 * Animates a view's scale on both axes: start grows it to twice its size and stop returns it to
 * normal size, each over 150 ms with ease-in-out timing.
 */
package com.lanririo.ui_improve.chatdetail.audio2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ScaleAnim {
    private View view;
    public ScaleAnim(View view) {
        this.view = view;
    }

    void start() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Only the end value is given, so each animation begins from the view's current scale, and
        // stop called mid-growth shrinks from wherever the view has reached.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 2);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 2);

        animatorSet.setDuration(150);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(scaleY, scaleX);
        animatorSet.start();
    }

    void stop() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1);

        animatorSet.setDuration(150);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(scaleY, scaleX);
        animatorSet.start();
    }
}
