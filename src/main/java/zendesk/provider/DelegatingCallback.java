package zendesk.provider;

import support.sdk.callback.Callback;
import support.sdk.callback.FeedbackError;

/**
 * Forwards errors to the wrapped callback, if there is one.
 */
public abstract class DelegatingCallback<E> extends Callback<E> {

    public final Callback delegate;

    public DelegatingCallback(Callback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError(FeedbackError error) {
        if (delegate != null) {
            delegate.onError(error);
        }
    }
}
