/*
 * Re-enables the back, custom back and action buttons 900 ms after an intro slide. It also
 * restores the action button's normal background and applies the custom normal text colour, where
 * 0 means unset.
 */
package com.jalvolia.zoom.sdk;

public final class PreEnrollFragment$3 implements Runnable {
    public PreEnrollFragment fragment;
    public PreEnrollFragment$3(PreEnrollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.backButton.setEnabled(true);
        this.fragment.customBackButton.setEnabled(true);
        this.fragment.actionButton.setEnabled(true);
        ZoomCustomization customization = ZoomSDK.currentCustomization;
        ViewStyler.applyNormalBackground(this.fragment.actionButton);
        int customFontColorNormal = ZoomSDK.currentCustomization.buttonTextNormalColor;
        if (customFontColorNormal != 0) {
            this.fragment.actionButton.setTextColor(customFontColorNormal);
        }
    }
}
