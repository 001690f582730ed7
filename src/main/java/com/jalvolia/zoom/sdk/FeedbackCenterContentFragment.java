/*
 * Builds the content panel of a feedback screen and drives its entrance and pulse animations.
 * newInstance stores header, message and screen type in the arguments Bundle. onCreateView reads
 * them back, styles the text views and, for the icon screen types, picks either the built-in icon
 * row or a single customizer image, recording the choice in plainHeaderMode. prepareAnimation
 * hides and offsets the views. One of playEntrance, playFinale or playDismissal then reveals them
 * and calls the Code listener set through setListener. pulseIcons and pulseFirstIcon repeat scale
 * pulses until exitStarted becomes true.
 */
package com.jalvolia.zoom.sdk;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.legacy.widget.Space;

//region Feedback Center Content Fragment Class Declaration
public final class FeedbackCenterContentFragment extends Fragment implements Runnable {
    //region Views and State
    public ImageView firstIcon = null;
    public ImageView secondIcon = null;
    public ImageView thirdIcon = null;
    public ImageView dialogImage = null;
    public TextView dialogIcon = null;
    public TextView iconSubtext = null;
    public RelativeLayout customImageContainer = null;
    public ImageView customIcon = null;
    /**
     * True while the built-in icon row is in use. onCreateView clears it only when a nonzero
     * custom image id replaces the icons, and every play and reset method branches on it.
     */
    public boolean plainHeaderMode = true;

    /**
     * Read from the arguments in onCreateView. If the key is missing it is null, which takes the
     * non-GENERIC title branch and none of the body branches.
     */
    public ScreenType screenType = null;

    public TextView text1 = null;
    public TextView text2 = null;
    public TextView header = null;
    public FeedbackTextView iconsHeader = null;
    public FeedbackTextView customIconsHeader = null;

    /**
     * These spacers and bottomSpacer are made visible only in the two-icon layouts of FACE_ANGLE
     * and RETRY with built-in images.
     */
    public Space topSpacer = null;
    public Space bottomSpacer = null;

    /**
     * Checked at the start of each pulse cycle, so setting it lets the running cycle finish and
     * prevents the next one. The play methods set it only in custom-image mode.
     */
    public boolean exitStarted = false;
    //endregion

    //region Control Flow and Code Callback
    // End action of the first icon's grow in pulseIcons(): shrinks it back.
    @Override
    public final void run() {
        // Shrinks back over 500ms, then hands off to ReportStore with this fragment.
        firstIcon.animate().scaleX(1f).scaleY(1f).setDuration(500).setStartDelay(0).withEndAction(new ReportStore(this));
    } //endregion

    //region Lifecycle
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to container
        // itself.
        View fragment = inflater.inflate(R.layout.fragment_pre_enroll_center_content, container, false);

        dialogIcon = fragment.findViewById(R.id.zoomDialogIcon);
        dialogIcon.setTypeface(CacheWarmer.fontBold);
        ViewStyler.applyForegroundColor(dialogIcon);

        iconSubtext = fragment.findViewById(R.id.zoomDialogIconSubtext);
        ViewStyler.applyForegroundColor(iconSubtext);

        dialogImage = fragment.findViewById(R.id.zoomDialogImage);

        header = fragment.findViewById(R.id.preEnrollHeader);
        ViewStyler.applyForegroundColor(header);
        header.setTypeface(CacheWarmer.fontBoldItalic);

        iconsHeader = fragment.findViewById(R.id.feedbackIconsHeader);
        ViewStyler.applyForegroundColor(iconsHeader);
        iconsHeader.setTypeface(CacheWarmer.fontBoldItalic);

        customIconsHeader = fragment.findViewById(R.id.feedbackIconsHeaderCustom);
        ViewStyler.applyForegroundColor(customIconsHeader);
        customIconsHeader.setTypeface(CacheWarmer.fontBoldItalic);

        customImageContainer = fragment.findViewById(R.id.customImageContent);

        text1 = fragment.findViewById(R.id.zoomDialogText1);
        text2 = fragment.findViewById(R.id.zoomDialogText2);

        text1.setTypeface(CacheWarmer.fontItalic);
        text2.setTypeface(CacheWarmer.fontItalic);
        ViewStyler.applyForegroundColor(text1);
        ViewStyler.applyForegroundColor(text2);

        firstIcon = fragment.findViewById(R.id.iconMessage1);
        secondIcon = fragment.findViewById(R.id.iconMessage2);
        thirdIcon = fragment.findViewById(R.id.iconMessage3);
        customIcon = fragment.findViewById(R.id.iconMessageCustom);

        topSpacer = fragment.findViewById(R.id.iconsTopSpacer);
        bottomSpacer = fragment.findViewById(R.id.iconsBottomSpacer);

        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            text1.setLetterSpacing(0.05f);
            text2.setLetterSpacing(0.05f);
        }

        //region Screen Type and Layout Setup
        // Set Title

        screenType = (ScreenType) this.getArguments().get("screenType");

        // GENERIC uses the plain header. Every other type, including null, writes the title into
        // both icon headers, so whichever one stays visible shows it.
        if (screenType == ScreenType.GENERIC) {
            header.setText(getArguments().getString("header"));
        }else{
            iconsHeader.setText(getArguments().getString("header"));
            customIconsHeader.setText(getArguments().getString("header"));
        }

        // Set Body Text

        if (screenType == ScreenType.GENERIC) {
            text1.setText(getArguments().getString("message"));
        }else if (screenType == ScreenType.LIGHTING) {
            // INVISIBLE, unlike GONE, keeps the plain header's space in the layout.
            header.setVisibility(View.INVISIBLE);
            text1.setVisibility(View.GONE);
            dialogIcon.setVisibility(View.GONE);
            iconSubtext.setVisibility(View.GONE);
            dialogImage.setVisibility(View.GONE);

            // Resource id 0 means no custom image, so the built-in three-icon row of one good and
            // two bad lighting examples is used. Any other id swaps in one custom image and leaves
            // plain-header mode.
            if (ZoomSDK.currentCustomization.instructionsImages.badLightingImage != 0) {
                iconsHeader.setVisibility(View.GONE);
                customIconsHeader.setVisibility(View.VISIBLE);
                customImageContainer.setVisibility(View.VISIBLE);
                plainHeaderMode = false;

                firstIcon.setVisibility(View.GONE);
                secondIcon.setVisibility(View.GONE);
                thirdIcon.setVisibility(View.GONE);
                customIcon.setVisibility(View.VISIBLE);

                customIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), ZoomSDK.currentCustomization.instructionsImages.badLightingImage));

            }else {
                firstIcon.setVisibility(View.VISIBLE);
                secondIcon.setVisibility(View.VISIBLE);
                thirdIcon.setVisibility(View.VISIBLE);

                firstIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.good_lighting));
                secondIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bad_lighting1));
                thirdIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bad_lighting2));

            }
        }else if (screenType == ScreenType.FACE_ANGLE) {
            header.setVisibility(View.INVISIBLE);
            text1.setVisibility(View.GONE);
            dialogIcon.setVisibility(View.GONE);
            iconSubtext.setVisibility(View.GONE);
            dialogImage.setVisibility(View.GONE);

            // Same choice as for lighting, keyed on badAngleImage. The built-in fallback shows two
            // icons with the spacers around them and hides the third.
            if (ZoomSDK.currentCustomization.instructionsImages.badAngleImage != 0) {
                iconsHeader.setVisibility(View.GONE);
                customIconsHeader.setVisibility(View.VISIBLE);
                customImageContainer.setVisibility(View.VISIBLE);
                plainHeaderMode = false;

                firstIcon.setVisibility(View.GONE);
                secondIcon.setVisibility(View.GONE);
                thirdIcon.setVisibility(View.GONE);
                customIcon.setVisibility(View.VISIBLE);

                customIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), ZoomSDK.currentCustomization.instructionsImages.badAngleImage));
            }else{
                firstIcon.setVisibility(View.VISIBLE);
                secondIcon.setVisibility(View.VISIBLE);
                thirdIcon.setVisibility(View.GONE);
                topSpacer.setVisibility(View.VISIBLE);
                bottomSpacer.setVisibility(View.VISIBLE);

                firstIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.good_face_angle));
                secondIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bad_face_angle));
            }
        }else if (screenType == ScreenType.RETRY) {
            header.setVisibility(View.INVISIBLE);
            text1.setVisibility(View.GONE);
            dialogIcon.setVisibility(View.GONE);
            iconSubtext.setVisibility(View.GONE);
            dialogImage.setVisibility(View.GONE);

            // Keyed on genericImage. The built-in fallback pairs the good-lighting and good-angle
            // icons.
            if (ZoomSDK.currentCustomization.instructionsImages.genericImage != 0) {
                iconsHeader.setVisibility(View.GONE);
                customIconsHeader.setVisibility(View.VISIBLE);
                customImageContainer.setVisibility(View.VISIBLE);
                plainHeaderMode = false;

                firstIcon.setVisibility(View.GONE);
                secondIcon.setVisibility(View.GONE);
                thirdIcon.setVisibility(View.GONE);
                customIcon.setVisibility(View.VISIBLE);

                customIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), ZoomSDK.currentCustomization.instructionsImages.genericImage));

            }else{
                firstIcon.setVisibility(View.VISIBLE);
                secondIcon.setVisibility(View.VISIBLE);
                thirdIcon.setVisibility(View.GONE);
                topSpacer.setVisibility(View.VISIBLE);
                bottomSpacer.setVisibility(View.VISIBLE);

                firstIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.good_lighting));
                secondIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.good_face_angle));
            }
        } //endregion

        //region Text Size

        float sizeRatio = ZoomSDK.currentCustomization.frameCustomization.sizeRatio;
        // Moves the ratio halfway toward 1 so text scales less than the frame. For example, 0.8
        // becomes 0.9, giving a 28.8sp header and 18sp body; 1.2 becomes 1.1, giving 35.2sp and
        // 22sp.
        sizeRatio = sizeRatio + ((1f - sizeRatio) / 2f);

        float headerSize = 32 * sizeRatio;
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerSize);

        float bodySize = 20 * sizeRatio;
        text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodySize);
        //endregion

        return fragment;
    }

    //region Helpers
    public final void pulseFirstIcon() {
        // Grows the first icon to 110% after a 1200ms delay over 400ms, shrinks it over 500ms,
        // then calls itself. Each cycle takes about 2.1 seconds, and this check ends the loop.
        if (exitStarted) return;

        firstIcon.animate().scaleX(1.1f).scaleY(1.1f).setDuration(400).setStartDelay(1200).withEndAction(new Runnable() {
            @Override
            public void run() {
                firstIcon.animate().scaleX(1f).scaleY(1f).setDuration(500).setStartDelay(0).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        pulseFirstIcon();
                    }
                });
            }
        });
    }

    public final void pulseIcons() {
        // The first icon grows at 1200ms and shrinks in run(). The second starts at 1450ms, 250ms
        // later, so the two pulse in a staggered wave. Only the second icon's chain restarts the
        // loop, about every 2350ms (1450+400+500), and this check stops it once exitStarted is
        // true.
        if (exitStarted) return;

        firstIcon.animate().scaleX(1.1f).scaleY(1.1f).setDuration(400).setStartDelay(1200).withEndAction(this);
        secondIcon.animate().scaleX(1.1f).scaleY(1.1f).setDuration(400).setStartDelay(1450).withEndAction(new Runnable() {
            @Override
            public void run() {
                secondIcon.animate().scaleX(1f).scaleY(1f).setDuration(500).setStartDelay(0).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        pulseIcons();
                    }
                });
            }
        });
    }

    /**
     * Must be called before any play method finishes, because their end actions call
     * onAnimationDone on the stored listener directly.
     */
    public final void setListener(Code listener) {
        this.listener = listener;
    }

    public final void setMessageText(int resId) {
        // The string is split on a blank line. Exactly two parts fill text1 and text2, so "A\n\nB"
        // gives "A" and "B". One part, or three or more, puts the whole string in text1 and hides
        // text2. String.split drops trailing empty parts, so "A\n\n" counts as one part.
        final String combined = getString(resId);
        final String[] components = combined.split("\n\n");

        if (components.length == 2) {
            text1.setText(components[0]);
            text2.setText(components[1]);
            text2.setVisibility(View.VISIBLE);
        }else{
            // Passing resId sets the same full string as combined.
            text1.setText(resId);
            text2.setVisibility(View.GONE);
        }
    } //endregion

    //region Control Animation Code
    public final void prepareAnimation() {
        // Sets the start state the play methods animate from. Headers become transparent and
        // enlarged to 130%; icons become transparent and are shifted 100px sideways in alternating
        // directions so they slide in from both sides. Call this before a play method. The custom
        // icon is left untouched.
        header.setAlpha(0);
        iconsHeader.setAlpha(0);
        customIconsHeader.setAlpha(0);
        firstIcon.setAlpha(0);
        secondIcon.setAlpha(0);
        thirdIcon.setAlpha(0);

        header.setScaleX(1.3f);
        header.setScaleY(1.3f);
        iconsHeader.setScaleX(1.3f);
        iconsHeader.setScaleY(1.3f);
        customIconsHeader.setScaleX(1.3f);
        customIconsHeader.setScaleY(1.3f);

        firstIcon.setTranslationX(100);
        secondIcon.setTranslationX(-100);
        thirdIcon.setTranslationX(100);
    }

    public final void playEntrance() {
        // The header fades and shrinks in from 50ms to 850ms. The icons then slide in for 1000ms
        // each, so the listener fires at about 3850ms.
        if (plainHeaderMode) {
            iconsHeader.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(800).setStartDelay(50);
            // Each icon's slide starts from the previous icon's end action, so the icons arrive in
            // order rather than together.
            firstIcon.animate().alpha(1f).translationX(0).setDuration(1000).setStartDelay(850).withEndAction(new Runnable() {
                @Override
                public void run() {
                    secondIcon.animate().alpha(1f).translationX(0).setDuration(1000).setStartDelay(0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            thirdIcon.animate().alpha(1f).translationX(0).setDuration(1000).setStartDelay(0).withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    // getListener reads the field when the animation ends, so a
                                    // listener set after the play call but before this point is
                                    // still used.
                                    final Code listener = getListener(FeedbackCenterContentFragment.this);
                                    listener.onAnimationDone();
                                }
                            });
                        }
                    });
                }
            });
        }else{
            // Setting exitStarted here stops any pulse loop. Only the custom header is animated,
            // and the listener fires after a fixed 1000ms.
            exitStarted = true;
            customIconsHeader.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(800).setStartDelay(50);

            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one, normally the main thread.
            final Handler incomingGrowHandler = new Handler();
            incomingGrowHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Code listener = getListener(FeedbackCenterContentFragment.this);
                    listener.onAnimationDone();
                }
            }, 1000);
        }
    }

    public final void playFinale() {
        // The header uses the same timing as playEntrance, but only the first two icons slide in.
        // The listener fires at about 2850ms, and the third icon keeps the state prepareAnimation
        // gave it.
        if (plainHeaderMode) {
            iconsHeader.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(800).setStartDelay(50);
            firstIcon.animate().alpha(1f).translationX(0).setDuration(1000).setStartDelay(850).withEndAction(new Runnable() {
                @Override
                public void run() {
                    secondIcon.animate().alpha(1f).translationX(0).setDuration(1000).setStartDelay(0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            final Code listener = getListener(FeedbackCenterContentFragment.this);
                            listener.onAnimationDone();
                        }
                    });
                }
            });
        }else{
            exitStarted = true;
            customIconsHeader.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(800).setStartDelay(50);

            final Handler incomingGrowHandler = new Handler();
            incomingGrowHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Code listener = getListener(FeedbackCenterContentFragment.this);
                    listener.onAnimationDone();
                }
            }, 1000);
        }
    }

    public final void playDismissal() {
        // Follows the same steps and timing as playFinale.
        if (plainHeaderMode) {
            iconsHeader.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(800).setStartDelay(50);
            firstIcon.animate().alpha(1f).translationX(0).setDuration(1000).setStartDelay(850).withEndAction(new Runnable() {
                @Override
                public void run() {
                    secondIcon.animate().alpha(1f).translationX(0).setDuration(1000).setStartDelay(0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            final Code listener = getListener(FeedbackCenterContentFragment.this);
                            listener.onAnimationDone();
                        }
                    });
                }
            });
        }else{
            exitStarted = true;
            customIconsHeader.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(800).setStartDelay(50);

            final Handler incomingGrowHandler = new Handler();
            incomingGrowHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Code listener = getListener(FeedbackCenterContentFragment.this);
                    listener.onAnimationDone();
                }
            }, 1000);
        }
    }

    /**
     * Jumps straight to the end state of playEntrance without animating: all three icons and the
     * icon header in plain mode, or just the custom header otherwise.
     */
    public final void resetAllViews() {
        if (plainHeaderMode) {
            iconsHeader.setAlpha(1f);
            iconsHeader.setScaleX(1f);
            iconsHeader.setScaleY(1f);
            firstIcon.setAlpha(1f);
            firstIcon.setTranslationX(0);
            secondIcon.setAlpha(1f);
            secondIcon.setTranslationX(0);
            thirdIcon.setAlpha(1f);
            thirdIcon.setTranslationX(0);
        }else{
            customIconsHeader.setAlpha(1f);
            customIconsHeader.setScaleX(1f);
            customIconsHeader.setScaleY(1f);
        }
    }

    /**
     * Like resetAllViews, but leaves the third icon as it was, matching the two-icon end state of
     * playFinale and playDismissal.
     */
    public final void resetTwoIcons() {
        if (plainHeaderMode) {
            iconsHeader.setAlpha(1f);
            iconsHeader.setScaleX(1f);
            iconsHeader.setScaleY(1f);
            firstIcon.setAlpha(1f);
            firstIcon.setTranslationX(0);
            secondIcon.setAlpha(1f);
            secondIcon.setTranslationX(0);
        }else{
            customIconsHeader.setAlpha(1f);
            customIconsHeader.setScaleX(1f);
            customIconsHeader.setScaleY(1f);
        }
    }

    /**
     * Performs the same resets as resetTwoIcons.
     */
    public final void resetIconsOnly() {
        if (plainHeaderMode) {
            iconsHeader.setAlpha(1f);
            iconsHeader.setScaleX(1f);
            iconsHeader.setScaleY(1f);
            firstIcon.setAlpha(1f);
            firstIcon.setTranslationX(0);
            secondIcon.setAlpha(1f);
            secondIcon.setTranslationX(0);
        }else{
            customIconsHeader.setAlpha(1f);
            customIconsHeader.setScaleX(1f);
            customIconsHeader.setScaleY(1f);
        }
    } //endregion

    //region Helper Methods
    public static enum ScreenType {

        GENERIC,

        LIGHTING,

        FACE_ANGLE,

        RETRY
    }

    /**
     * Callback that each play method invokes once its reveal sequence ends.
     */
    public interface Code {

        void onAnimationDone();
    }

    /**
     * Public and read through getListener; null until setListener is called.
     */
    public FeedbackCenterContentFragment.Code listener = null;

    public static FeedbackCenterContentFragment.Code getListener(FeedbackCenterContentFragment fragment) {
        return fragment.listener;
    }

    /**
     * Arguments go through the Bundle so the Fragment framework can restore them when it recreates
     * the fragment with the no-argument constructor. Enum values are Serializable, which
     * putSerializable requires.
     */
    public static FeedbackCenterContentFragment newInstance(String header, String message, ScreenType screenType) {
        final FeedbackCenterContentFragment fragment = new FeedbackCenterContentFragment();
        final Bundle args = new Bundle();

        args.putString("header", header);
        args.putString("message", message);
        args.putSerializable("screenType", screenType);
        fragment.setArguments(args);

        return fragment;
    } //endregion
}
//endregion
