package com.jalvolia.zoom.sdk;

public final class PreEnrollFragment$2 implements Runnable {
    public PreEnrollFragment fragment;
    public PreEnrollFragment$2(PreEnrollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Sets the final label for the face-angle page, the last page shown.
        this.fragment.actionButton.setText(R.string.zoom_action_im_ready);
    }
}
