/*
 * Ends the scroller's indicator fade by hiding the view and clearing the scroller's stored
 * animator.
 */
package com.sk.upgrade.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

// Hides the indicator once its animation ends or is cancelled
class FastScrollerHideListener extends AnimatorListenerAdapter {
    final RecyclerViewFastScroller scroller;

    FastScrollerHideListener(RecyclerViewFastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        scroller.indicatorView.setVisibility(View.INVISIBLE);
        scroller.currentAnimator = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel does the same as end, so an interrupted fade still leaves the indicator invisible
        // and currentAnimator null.
        super.onAnimationCancel(animation);
        scroller.indicatorView.setVisibility(View.INVISIBLE);
        scroller.currentAnimator = null;
    }
}
