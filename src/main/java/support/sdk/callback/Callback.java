package support.sdk.callback;

/**
 * The result of an asynchronous call of the support library: its value, or the error that ended it.
 */
public abstract class Callback<T> {

    public abstract void onSuccess(T result);

    /**
     * RetrofitCallback calls exactly one of these per answer or failure.
     */
    public abstract void onError(FeedbackError error);
}
