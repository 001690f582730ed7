/*
 * Reveals a FeedbackView with a slide-down fade-in. It makes the view visible and transparent,
 * lifts it by half its container's height, then animates it back to its original Y at full opacity
 * over 750 ms.
 */
package com.jalvolia.zoom.sdk;

import android.view.View;

public final class FeedbackView$3 implements Runnable {
    public FeedbackView feedbackView;
    public int duration;

    public FeedbackView$3(FeedbackView feedbackView) {
        this.feedbackView = feedbackView;
        duration = 750;
    }

    @Override
    public final void run() {
        float finalPositionY = this.feedbackView.getY();
        this.feedbackView.setVisibility(View.VISIBLE);
        this.feedbackView.setAlpha(0f);
        // Shifts the view up by half the container height before animating. Integer division
        // applies, so a container 121 px tall makes the view start 60 px above its final position.
        this.feedbackView.setY(finalPositionY - FeedbackView.getContainer(this.feedbackView).getHeight() / 2);

        this.feedbackView.animate().setDuration(duration).alpha(1.0f).y(finalPositionY).start();
    }
}
