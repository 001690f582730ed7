package support.sdk.callback;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Hands a Retrofit answer on to a library {@link Callback}: a successful body through the
 * {@link Mapper}, an error answer or a network failure as a {@link FeedbackError}.
 */
public class RetrofitCallback<E, F> implements retrofit2.Callback<E> {

    public interface Mapper<E, F> {
        F map(E body);
    }

    public final Callback<F> callback;
    public final Mapper<E, F> mapper;

    public RetrofitCallback(Callback<F> callback, Mapper<E, F> mapper) {
        this.callback = callback;
        this.mapper = mapper;
    }

    /**
     * Unchecked: E and F must be the same type, as the mapper hands the body on unchanged.
     */
    @SuppressWarnings("unchecked")
    public RetrofitCallback(Callback<E> callback) {
        this((Callback<F>) callback, new Mapper<E, F>() {
            @Override
            public F map(E body) {
                return (F) body;
            }
        });
    }

    @Override
    public void onResponse(Call<E> call, Response<E> response) {
        // With no callback, the answer is dropped.
        if (callback == null) {
            return;
        }
        if (response.isSuccessful()) {
            // The body can be null, for example for a 204 answer, and the mapper receives it as
            // is.
            callback.onSuccess(mapper.map(response.body()));
        } else {
            // Error answers are never network errors; they carry the HTTP code and its status
            // message.
            callback.onError(new FeedbackException(response.message(), response.code(), false));
        }
    }

    @Override
    public void onFailure(Call<E> call, Throwable t) {
        if (callback != null) {
            // Only IOExceptions count as network errors; other throwables, such as conversion
            // failures, also get -1.
            callback.onError(new FeedbackException(String.valueOf(t.getMessage()), -1, t instanceof IOException));
        }
    }
}
