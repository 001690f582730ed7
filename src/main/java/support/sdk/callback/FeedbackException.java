package support.sdk.callback;

/**
 * A failed call: a refusal of the library itself, an error answer of the server or a network failure.
 */
public class FeedbackException implements FeedbackError {

    public final String reason;
    public final int status;
    public final boolean networkError;

    public FeedbackException(String reason) {
        // This is for refusals of the library itself: no status (-1) and not a network error.
        this(reason, -1, false);
    }

    /**
     * Despite its name this is not a Throwable; it can only be passed to onError, not thrown.
     */
    public FeedbackException(String reason, int status, boolean networkError) {
        this.reason = reason;
        this.status = status;
        this.networkError = networkError;
    }

    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public boolean isNetworkError() {
        return networkError;
    }

    @Override
    public String toString() {
        // This gives only the reason, so status and the network flag are not shown.
        return reason;
    }
}
