package app.support.sdk.provider;

import androidx.annotation.NonNull;

/**
 * Makes a value when it is first asked for.
 */
public interface Supplier<T> {

    /**
     * A null result is not cached by SingletonCache, which then asks again.
     */
    @NonNull
    T get();
}
