/*
 * Callback that AudioSwipeView uses to hide the record view after the basket animation.
 */
package com.lanririo.ui_improve.chatdetail.audio2;

public interface OnBasketAnimationEnd {
    void onAnimationEnd();
}
