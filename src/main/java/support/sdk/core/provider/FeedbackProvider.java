package support.sdk.core.provider;

import app.model.api.SyncRequest;
import support.sdk.callback.Callback;

/**
 * Sends a feedback request of the current identity.
 */
public interface FeedbackProvider {

    void sendFeedback(SyncRequest request, Callback<SyncRequest> callback);
}
