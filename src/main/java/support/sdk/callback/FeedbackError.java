package support.sdk.callback;

/**
 * Why a call of the support library failed.
 */
public interface FeedbackError {

    /**
     * This may be an HTTP status message, or the text "null" when a failure had no message.
     */
    String getReason();

    /** The HTTP status of the answer, or -1 when none came. */
    int getStatus();

    /** True when the server could not be reached. */
    boolean isNetworkError();
}
