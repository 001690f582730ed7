/*
 * Base for the flow's dialog screens: it inflates one shared layout, binds and styles its views
 * from ZoomSDK.currentCustomization, and wires its buttons. When the root view runs its first
 * posted task, the buttons are enabled and the subclass hook onContentReady runs. A back-button
 * tap disables all buttons and calls onActionClicked. An action-button tap sets a one-second fade
 * as the exit animator and fades the button, after which onFadeOutComplete runs. onPause cancels
 * any fade started by fadeOutAndRun.
 */
package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * <p>Base class for dialog-style screens in the ZoOm flow.</p>
 */
public abstract class ZoomDialogFragment extends Fragment {
    /**
     * <p>Back button showing a custom image.</p>
     */
    public ImageView customBackButton;
    /**
     * Guards the one-time resize of the action button in the global layout listener, which is
     * never removed and fires on every layout pass.
     */
    public boolean sizeAdjusted = false;
    /**
     * Set in onCreateView before bindViews, which looks up every view through it.
     */
    public View rootView;
    /**
     * True when a custom cancel image replaced the text back button; it decides which of the two
     * the posted setup task enables.
     */
    public boolean customImageSet = false;
    /**
     * <p>Simple icon.</p>
     */
    public TextView iconText;
    public TextView iconSubtext;
    public TextView backButton;
    public View warningBanner;
    public TextView warningIcon;
    public TextView warningText;
    public ViewGroup backgroundLayout;
    public ViewGroup foregroundLayout;
    public ImageView dialogImage;
    public TextView headerText;
    public View centerContent;
    /**
     * <p>First section of text.</p>
     */
     public TextView text1;
    /**
     * <p>Second section of text.</p>
     */
    public TextView text2;
    /**
     * <p>Third section of text.</p>
     */
    public TextView zoomDialogText3;
    public TextView text4;
    /**
     * <p>The action button of the dialog.</p>
     */
    public Button actionButton;
    /**
     * Held so onPause can cancel a fade started by fadeOutAndRun.
     */
    public AnimatorSet fadeAnimatorSet;
    /**
     * <p>Animator used when entering.</p>
     */
    public Animator enterAnimator;
    /**
     * <p>Animator used when exiting.</p>
     */
    public Animator exitAnimator;

    /**
    * <p>Standard implementation.</p>
    */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * <p>Standard implementation.</p>
     * @param transit Passed to the default implementation.
     * @param enter Whether the fragment is entering.
     * @param animDuration Passed to the default implementation.
     * @return The enter or exit animator if set, otherwise the default one.
     */
    @Override
    public Animator onCreateAnimator(final int transit, final boolean enter, final int animDuration) {
        // In this class only exitAnimator is assigned, by the action-button click just before the
        // button fades, so that exit is the one that uses a custom animator here.
        if (enter && this.enterAnimator != null) {
             return this.enterAnimator;
        }
        if (!enter && this.exitAnimator != null) {
            return this.exitAnimator;
        }
        return super.onCreateAnimator(transit, enter, animDuration);
    }

    /**
     * <p>Standard implementation.</p>
     * @param inflater Used to inflate layout.
     * @param container Parent of the inflated layout.
     * @param savedInstanceState Not used.
     * @return Standard return value.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false so the fragment manager adds the view; rootView must be set before
        // bindViews runs.
        final View zoomDialogFragmentRoot = this.rootView = inflater.inflate(R.layout.fragment_zoom_dialog, container, false);
        this.bindViews();
        return zoomDialogFragmentRoot;
    }

    /**
     * <p>Standard implementation.</p>
     */
    @Override
    public void onPause() {
        super.onPause();
        this.rootView.removeCallbacks(null);
        // Stops a running fade when the fragment pauses; Animator.cancel also notifies
        // onAnimationEnd, so the action passed to fadeOutAndRun still runs.
        if (this.fadeAnimatorSet  != null) {
            this.fadeAnimatorSet.cancel();
        }
    }

    /**
     * <p>Binds to views.</p>
     */
    public void bindViews() {

        this.centerContent = this.rootView.findViewById(R.id.centerContentView);

        // Both back buttons start disabled; the posted task at the end of this method enables one
        // of them.
        this.backButton = (TextView) this.rootView.findViewById(R.id.backButton);
        this.backButton.setTypeface(CacheWarmer.fontBold);
        ViewStyler.applyForegroundColor(this.backButton);
        this.backButton.setEnabled(false);

        this.customBackButton = (ImageView) this.rootView.findViewById(R.id.backButtonCustom);
        this.customBackButton.setEnabled(false);

        // A non-zero value is a drawable resource id; when it is set, the image button replaces
        // the text one, otherwise the image button is hidden.
        if (ZoomSDK.currentCustomization.cancelButtonCustomization.customImage != 0) {
            final ZoomDialogFragment fragment = this;
            this.customImageSet = true;
            this.customBackButton.setImageDrawable(ContextCompat.getDrawable(fragment.getActivity(), ZoomSDK.currentCustomization.cancelButtonCustomization.customImage));
            this.backButton.setVisibility(View.GONE);
        }
        else {
            this.customBackButton.setVisibility(View.GONE);
        }

        // TOP_RIGHT moves both buttons from the left edge to the right edge; CUSTOM and DISABLED
        // hide both; any other location keeps the layout's placement.
        switch (ZoomSDK.currentCustomization.cancelButtonCustomization.location) {
            case TOP_RIGHT:
                final RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams)this.backButton.getLayoutParams();
                rightParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                final RelativeLayout.LayoutParams rightImageParams = (RelativeLayout.LayoutParams)this.customBackButton.getLayoutParams();
                rightImageParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rightImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                this.backButton.setLayoutParams(rightParams);
                this.customBackButton.setLayoutParams(rightImageParams);
                break;
            case CUSTOM:
                this.backButton.setVisibility(View.GONE);
                this.customBackButton.setVisibility(View.GONE);
                break;
            case DISABLED:
                this.backButton.setVisibility(View.GONE);
                this.customBackButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        this.iconText = (TextView) this.rootView.findViewById(R.id.zoomDialogIcon);
        this.iconText.setTypeface(CacheWarmer.fontBold);
        ViewStyler.applyForegroundColor(this.iconText);

        this.iconSubtext = (TextView) this.rootView.findViewById(R.id.zoomDialogIconSubtext);
        ViewStyler.applyForegroundColor(this.iconSubtext);

        this.dialogImage = (ImageView) this.rootView.findViewById(R.id.zoomDialogImage);

        this.headerText = (TextView) this.rootView.findViewById(R.id.zoomDialogHeader);
        this.headerText.setTypeface(CacheWarmer.fontBoldItalic);
        ViewStyler.applyForegroundColor(this.headerText);
        this.headerText.setTypeface(CacheWarmer.fontBoldItalic);

        this.text1 = (TextView) this.rootView.findViewById(R.id.zoomDialogText1);
        this.text2 = (TextView) this.rootView.findViewById(R.id.zoomDialogText2);
        this.zoomDialogText3 = (TextView) this.rootView.findViewById(R.id.zoomDialogText3);
        this.text4 = (TextView) this.rootView.findViewById(R.id.zoomDialogText4);

        this.text1.setTypeface(CacheWarmer.fontItalic);
        this.text2.setTypeface(CacheWarmer.fontItalic);
        this.zoomDialogText3.setTypeface(CacheWarmer.fontItalic);
        this.text4.setTypeface(CacheWarmer.fontItalic);
        ViewStyler.applyForegroundColor(this.text1);
        ViewStyler.applyForegroundColor(this.text2);
        ViewStyler.applyForegroundColor(this.zoomDialogText3);
        ViewStyler.applyForegroundColor(this.text4);

        this.warningBanner = this.rootView.findViewById(R.id.warningBanner);
        this.warningIcon = (TextView) this.rootView.findViewById(R.id.warningIcon);
        this.warningText = (TextView) this.rootView.findViewById(R.id.warningText);
        this.warningText.setTypeface(CacheWarmer.fontItalic);
        this.warningIcon.setTypeface(CacheWarmer.fontBold);

        // setLetterSpacing needs API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.text1.setLetterSpacing(0.05f);
            this.text2.setLetterSpacing(0.05f);
            this.zoomDialogText3.setLetterSpacing(0.05f);
            this.text4.setLetterSpacing(0.05f);
        }

        // Below xhigh density (320 dpi) the header gets fixed margins of 15 dp top and bottom and
        // 10 dp at the sides. At 240 dpi (scale 1.5) that is 22 px, after truncating 22.5, and 15
        // px.
        if (this.getResources().getConfiguration().densityDpi < DisplayMetrics.DENSITY_XHIGH) {
            final Resources resources = this.getResources();

            int topMarginInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, resources.getDisplayMetrics());
            int sideMarginInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());

            final View viewToMakeSmall = this.headerText;

            // This only applies when the header's parent uses margin-aware params; otherwise the
            // header is left as laid out.
            if (viewToMakeSmall.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) viewToMakeSmall.getLayoutParams()).setMargins(sideMarginInPixels, topMarginInPixels, sideMarginInPixels, topMarginInPixels);
                viewToMakeSmall.requestLayout();
            }
        }

        this.actionButton = (Button) this.rootView.findViewById(R.id.zoomDialogActionButton);
        ViewStyler.applyNormalBackground(this.actionButton);
        // Zero means no custom color, so the layout's text color stays.
        if (ZoomSDK.currentCustomization.buttonTextNormalColor != 0) {
            this.actionButton.setTextColor(ZoomSDK.currentCustomization.buttonTextNormalColor);
        }
        // Disabled until the posted setup task below enables it.
        this.actionButton.setEnabled(false);
        this.actionButton.setTypeface(CacheWarmer.fontRegular);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.actionButton.setLetterSpacing(0.05f);
        }

        final ZoomDialogFragment fragment = this;
        // Scales the button once its measured size is known: a 120 px high button with sizeRatio
        // 0.8 becomes 96 px high with 16 sp text, and its width is kept. sizeAdjusted stops this
        // from repeating, since the new params trigger another layout.
        this.actionButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!fragment.sizeAdjusted) {
                    fragment.sizeAdjusted = true;
                    fragment.actionButton.setLayoutParams(new LinearLayout.LayoutParams(fragment.actionButton.getWidth(), (int) (((float) fragment.actionButton.getHeight()) * ZoomSDK.currentCustomization.frameCustomization.sizeRatio)));
                    fragment.actionButton.setTextSize(20.0f * ZoomSDK.currentCustomization.frameCustomization.sizeRatio);
                }
            }
        });

        this.backgroundLayout = (ViewGroup) this.rootView.findViewById(R.id.zoomDialogBackground);
        this.foregroundLayout = (ViewGroup) this.rootView.findViewById(R.id.zoomDialogForeground);
        ViewStyler.applyBackground(this.backgroundLayout);
        // The dialog paints its own background, so the activity's view with this id is hidden; the
        // hosting activity must contain that view.
        this.getActivity().findViewById(R.id.backgroundColor).setVisibility(View.INVISIBLE);

        // Disables every button so a second tap cannot fire, restores the normal text color (white
        // when none is customized) and hands control to the subclass.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.backButton.setEnabled(false);
                fragment.customBackButton.setEnabled(false);
                int textColor = ZoomSDK.currentCustomization.buttonTextNormalColor;
                if (textColor == 0) {
                    textColor = Color.WHITE;
                }
                fragment.actionButton.setTextColor(textColor);
                fragment.actionButton.setEnabled(false);
                fragment.onActionClicked();
            }
        });

        // Same handling as the text back button, for the custom-image variant.
        this.customBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.backButton.setEnabled(false);
                fragment.customBackButton.setEnabled(false);
                int textColor = ZoomSDK.currentCustomization.buttonTextNormalColor;
                if (textColor == 0) {
                    textColor = Color.WHITE;
                }
                fragment.actionButton.setTextColor(textColor);
                fragment.actionButton.setEnabled(false);
                fragment.onActionClicked();
            }

        });

        // Shows the highlight style, locks all buttons, and sets a one-second alpha fade from 1 to
        // 0 as the exit animator returned by onCreateAnimator. It then fades the button, and
        // onFadeOutComplete follows.
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewStyler.applyHighlightBackground(fragment.actionButton);
                if (ZoomSDK.currentCustomization.buttonTextHighlightColor != 0) {
                    fragment.actionButton.setTextColor(ZoomSDK.currentCustomization.buttonTextHighlightColor);
                }

                fragment.backButton.setEnabled(false);
                fragment.customBackButton.setEnabled(false);
                fragment.actionButton.setEnabled(false);

                fragment.exitAnimator = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f).setDuration(1000);
                fadeOutButton();
            }
        });

        // Runs on a later pass of the UI message queue, after this method returns and the view has
        // gone to the fragment manager. The checks skip setup if the fragment was removed or
        // detached in between.
        this.rootView.post(new Runnable() {
            @Override
            public void run() {
                if (!fragment.isAdded()) {
                    return;
                }
                if (fragment.getActivity() == null) {
                    return;
                }
                // Enables whichever back button bindViews kept; with the CUSTOM or DISABLED
                // location it is enabled but stays hidden.
                if (!fragment.customImageSet) {
                    fragment.backButton.setEnabled(true);
                }
                else {
                    fragment.customBackButton.setEnabled(true);
                }
                fragment.actionButton.setEnabled(true);
                // Called last so subclasses can rely on every view field being bound and styled.
                fragment.onContentReady();
            }
        });
    }

    /**
     * Splits on a blank line: exactly two paragraphs go to text1 and text2. One paragraph, or
     * three or more, go whole into text1 with text2 hidden, so a message with two blank-line
     * breaks stays whole in text1.
     */
    public final void showMessage(int messageRes) {
        String message = getString(messageRes);
        String[] parts = message.split("\n\n");
        if (parts.length == 2) {
            text1.setText(parts[0]);
            text2.setText(parts[1]);
            text2.setVisibility(View.VISIBLE);
        } else {
            text1.setText(messageRes);
            text2.setVisibility(View.GONE);
        }
    }

    /**
     * The 300 ms fade ends in onFadeOutComplete only while the fragment is still added, so a
     * detached subclass never acts on a missing activity.
     */
    public void fadeOutButton() {
        final ZoomDialogFragment fragment = this;
        actionButton.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (fragment.isAdded()) {
                    onFadeOutComplete();
                }
            }
        });
    }


    /**
     * Fades the foreground layout to transparent over duration milliseconds and then runs action;
     * the set is kept in fadeAnimatorSet so onPause can cancel it.
     */
    public final void fadeOutAndRun(final Runnable action, final int duration) {
        final ZoomDialogFragment fragment = this;
        fadeAnimatorSet = new AnimatorSet();
        fadeAnimatorSet.playTogether(ObjectAnimator.ofFloat(foregroundLayout, View.ALPHA, 1, 0));
        fadeAnimatorSet.setDuration(duration);

        fadeAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                action.run();
            }
        });

        fadeAnimatorSet.start();
    }

    /**
     * <p>Sets the second section of text and makes it visible.</p>
     * @param messageText The text to show.
     */
    public final void setSubtext(final String messageText) {
        // Overwrites whatever showMessage put in text2 and forces it visible, even for an empty
        // string.
        text2.setText(messageText);
        text2.setVisibility(View.VISIBLE);
    }

    /**
     * <p>Subclasses should implement this method in order to do additional behavior when the action button fade out finishes.</p>
     */
    public abstract void onFadeOutComplete();
    /**
     * <p>Subclasses should implement this method in order to capture the back button being clicked.</p>
     */
    public abstract void onActionClicked();
    /**
     * <p>Subclasses should implement this method to do additional UI setup once the views are ready.</p>
     */
    public abstract void onContentReady();
}
