package com.zendesk.sdk.feedback.ui;

/**
 * The attachments of a request being written.
 */
public class AttachmentContainerHost {

    /** Where an attached file is: sent, or still being sent. */
    public enum AttachmentState {
        /**
         * Only these two states exist; a failed upload has none of its own.
         */
        UPLOADED,
        UPLOADING
    }
}
