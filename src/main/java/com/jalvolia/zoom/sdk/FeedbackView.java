/*
 * Shows a face-positioning hint in a rounded banner and swaps hints with a fade-out/fade-in.
 * setup() must run first: it finds the child views, styles them from the shared customization and
 * builds both animators, which setHint(), showText() and startPulse() rely on. setHint maps a
 * status to a string resource and calls showText. showText records the resource, locks further
 * changes, starts the fade-out and posts this view's run() 800 ms later to unlock. The fade-out
 * listener swaps the text while alpha is 0 and then starts the fade-in.
 */
package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;

/**
 * Displays instructions on how to correctly position your face
 */
public final class FeedbackView extends LinearLayout implements Runnable {
    public View container;
    public FeedbackTextView feedbackText;
    public Animator fadeOutAnimator, fadeInAnimator;
    public Animation pulseAnimation;
    /**
     * Reads textResId only when the fade ends, so the new string replaces the old one while the
     * text is invisible. The value cannot change during the 400 ms fade because showText holds the
     * lock for 800 ms.
     */
    public final AnimatorListenerAdapter fadeOutListener = new AnimatorListenerAdapter() {
        @Override
        public final void onAnimationEnd(Animator animator) {
            getFeedbackText(FeedbackView.this).setText(getResources().getString(getTextResId(FeedbackView.this)));
            getFadeInAnimator(FeedbackView.this).start();
        }
    };

    /**
     * Starting at FACE_NOT_FOUND means a first setHint(FACE_NOT_FOUND) returns early and leaves
     * the text as it was.
     */
    public FaceStatus currentHint = FaceStatus.FACE_NOT_FOUND;
    /**
     * 0 means no text has been chosen yet. showText compares against this value to skip re-showing
     * the same string.
     */
    public @StringRes int textResId = 0;

    /**
     * Text updates are ignored for a short period after each change
     */
    public boolean textLocked = false;

    /**
     * The static accessors give the fade-out listener and FeedbackView$3 (which needs the
     * container height) access to these fields.
     */
    public static View getContainer(FeedbackView feedbackView) { return feedbackView.container; }
    public static FeedbackTextView getFeedbackText(FeedbackView feedbackView) { return feedbackView.feedbackText; }
    public static Animator getFadeInAnimator(FeedbackView feedbackView) { return feedbackView.fadeInAnimator; }
    public static int getTextResId(FeedbackView feedbackView) { return feedbackView.textResId; }
    public FeedbackView(Context context) {
        super(context);
    }

    public FeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs as the unlock callback that showText posts. Clearing the flag lets the next different
     * hint through.
     */
    @Override
    public final void run() {
        textLocked = false;
    }

    /**
     * Only setHint calls this, after its own lock check. The second check here also filters hints
     * that map to the same string.
     */
    private void showText(@StringRes int textResId) {
        // Distinct hints can share a string. After FACE_CENTERED_TOO_FAR_TOP, a
        // FACE_CENTERED_TOO_FAR_LEFT updates currentHint but returns here with no animation and no
        // lock.
        if (textLocked || textResId == this.textResId) {
            return;
        }

        this.textResId = textResId;
        // The lock is set before the animation starts, so nothing can restart the fade-out while
        // it is running.
        textLocked = true;

        // Animates out current text and swaps on animation complete
        fadeOutAnimator.start();

        // Reset any animation on existing text
        if (pulseAnimation != null) {
            // Cancelling the pulse and dropping the reference lets startPulse build a fresh one
            // for the next "closer" hint. The scale is also forced back to 1.
            pulseAnimation.cancel();
            pulseAnimation = null;
            feedbackText.setScaleX(1.0f);
            feedbackText.setScaleY(1.0f);
        }

        // 800 ms covers the 400 ms fade-out plus the 400 ms fade-in, so a new text cannot start
        // before the previous one is fully shown.
        postDelayed(this, 800);
    }

    /**
     * Pulses only for the two "move closer" strings. It scales from 1 to 1.15 about the centre
     * over 800 ms, reverses, and repeats until showText cancels it.
     */
    public final void startPulse() {
        if (textResId == R.string.zoom_feedback_move_phone_closer ||
            textResId == R.string.zoom_feedback_move_phone_even_closer) {
            pulseAnimation = new ScaleAnimation(
                1, 1.15f, 1, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            pulseAnimation.setDuration(800);
            pulseAnimation.setRepeatMode(Animation.REVERSE);
            pulseAnimation.setRepeatCount(Animation.INFINITE);
            feedbackText.startAnimation(pulseAnimation);
        }
    }

    public final void setHint(FaceStatus hint) {
        // Hints that arrive while locked are dropped, not queued. Because currentHint is not
        // updated, the same hint sent again after unlock is still processed.
        if (hint == currentHint || textLocked) {
            return;
        }

        // currentHint is stored before the mapping, so a status with no branch below updates it
        // but changes no text.
        currentHint = hint;

        if (hint == FaceStatus.HOLD_STEADY) {
            this.showText(R.string.zoom_feedback_hold_steady);
        } else if (hint == FaceStatus.MOVE_FACE_CLOSER) {
            this.showText(R.string.zoom_feedback_move_phone_closer);
        } else if (hint == FaceStatus.MOVE_FACE_EVEN_CLOSER) {
            this.showText(R.string.zoom_feedback_move_phone_even_closer);
        } else if (hint == FaceStatus.MOVE_FACE_FURTHER_AWAY) {
            this.showText(R.string.zoom_feedback_move_phone_away);
        } else if (hint == FaceStatus.FACE_CENTERED_TOO_FAR_TOP) {
            this.showText(R.string.zoom_feedback_center_face);
        } else if (hint == FaceStatus.FACE_CENTERED_TOO_FAR_BOTTOM) {
            this.showText(R.string.zoom_feedback_center_face);
        } else if (hint == FaceStatus.FACE_CENTERED_TOO_FAR_LEFT) {
            this.showText(R.string.zoom_feedback_center_face);
        } else if (hint == FaceStatus.FACE_CENTERED_TOO_FAR_RIGHT) {
            this.showText(R.string.zoom_feedback_center_face);
        } else if (hint == FaceStatus.MOVE_FACE_AWAY_A_LITTLE) {
            this.showText(R.string.zoom_feedback_move_phone_away);
        } else if (hint == FaceStatus.FACE_ROTATED_TOO_FAR_LEFT) {
            this.showText(R.string.zoom_feedback_face_not_upright);
        } else if (hint == FaceStatus.FACE_ROTATED_TOO_FAR_RIGHT) {
            this.showText(R.string.zoom_feedback_face_not_upright);
        } else if (hint == FaceStatus.FACE_NOT_FOUND) {
            showText(R.string.zoom_feedback_face_not_found);
        } else if (hint == FaceStatus.MOVE_PHONE_TO_EYE_LEVEL) {
            showText(R.string.zoom_feedback_move_phone_to_eye_level);
        } else if (hint == FaceStatus.FACE_NOT_LOOKING_STRAIGHT_AHEAD) {
            showText(R.string.zoom_feedback_face_not_looking_straight_ahead);
        } else if (hint == FaceStatus.USE_EVEN_LIGHTING) {
            showText(R.string.zoom_feedback_use_even_lighting);
        }
    }

    /**
     * The view stays INVISIBLE until something makes it visible, such as FeedbackView$3.
     */
    public final void setup() {
        this.setVisibility(View.INVISIBLE);
        feedbackText = findViewById(R.id.zoomFeedbackText);
        feedbackText.setTypeface(ZoomSDK.currentCustomization.feedbackCustomization.textFont);

        ViewStyler.applyProgressTextColor(feedbackText);
        // setLetterSpacing exists only from API 21 (Lollipop), so older devices keep the default
        // spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            feedbackText.setLetterSpacing(ZoomSDK.currentCustomization.feedbackCustomization.textSpacing);
        }

        GradientDrawable gd = new GradientDrawable();

        int customBackgroundColor = ZoomSDK.currentCustomization.feedbackCustomization.backgroundColor;
        // A background colour of 0 is treated as unset, and a fixed, partly transparent default
        // colour is used instead.
        if (customBackgroundColor == 0) {
            gd.setColor(Color.argb(204, 10, 181, 163));
        } else {
            gd.setColor(customBackgroundColor);
        }

        // The corner radius is given in dp and converted to pixels with the system display
        // metrics. For example, 20 dp at density 2.0 becomes 40 px.
        gd.setCornerRadius(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZoomSDK.currentCustomization.feedbackCustomization.cornerRadius, Resources.getSystem().getDisplayMetrics()));
        container = findViewById(R.id.zoomFeedbackContainer);
        container.setBackground(gd);

        // The fade-out takes 400 ms to reach alpha 0. Its listener changes the text and chains the
        // 400 ms fade-in.
        fadeOutAnimator = ObjectAnimator.ofFloat(feedbackText, View.ALPHA, 0);
        fadeOutAnimator.setDuration(400);
        fadeOutAnimator.addListener(fadeOutListener);

        fadeInAnimator = ObjectAnimator.ofFloat(feedbackText, View.ALPHA, 1);
        fadeInAnimator.setDuration(400);

        // With no custom size, the text is 60 dp tall and as wide as the screen in pixels, so at
        // density 3.0 it is 180 px high. The (int) casts truncate fractional pixels.
        if (ZoomSDK.currentCustomization.feedbackCustomization.size == null) {
            feedbackText.getLayoutParams().height =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, Resources.getSystem().getDisplayMetrics());
            feedbackText.getLayoutParams().width = Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        else {
            feedbackText.getLayoutParams().height =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZoomSDK.currentCustomization.feedbackCustomization.size.height, Resources.getSystem().getDisplayMetrics());
            feedbackText.getLayoutParams().width =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZoomSDK.currentCustomization.feedbackCustomization.size.width, Resources.getSystem().getDisplayMetrics());
        }

        // Editing the layout params in place has no effect until a new layout pass, which this
        // call requests.
        feedbackText.requestLayout();
    }
}
