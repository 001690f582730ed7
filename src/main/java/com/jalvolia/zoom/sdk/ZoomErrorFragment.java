/*
 * Error dialog that reads header, error and icon resource ids plus a flag from its arguments,
 * shows them with an OK button once content is ready, and restarts the session on the host
 * ZoomActivityBase either on tap or after the fade-out finishes.
 */
package com.jalvolia.zoom.sdk;

import android.os.Bundle;

public final class ZoomErrorFragment extends ZoomDialogFragment {

    public int headerResId;
    public int errorResId;
    public int iconResId;
    public boolean zoomAuthentication;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every resource id stays 0 and the flag stays false.
        if (getArguments() != null) {
            headerResId = getArguments().getInt("header");
            errorResId = getArguments().getInt("error");
            iconResId = getArguments().getInt("icon");
            zoomAuthentication = getArguments().getBoolean("zoomAuthentication");
        }
    }

    @Override
    public final void onContentReady() {
        iconText.setText(iconResId);
        headerText.setText(headerResId);
        showMessage(errorResId);
        actionButton.setText(R.string.zoom_action_ok);
    }

    @Override
    public final void onFadeOutComplete() {
        ((ZoomActivityBase) getActivity()).onSessionStart();
    }

    @Override
    public final void onActionClicked() {
        ((ZoomActivityBase) getActivity()).onSessionStart();
    }
}
