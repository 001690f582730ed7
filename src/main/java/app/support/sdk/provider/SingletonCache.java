package app.support.sdk.provider;

/**
 * Holds one value, made by the first supplier it is asked with.
 */
public class SingletonCache<T> {

    private T value;

    public synchronized T get(Supplier<T> supplier) {
        // A supplier returning null leaves it empty, so the next call supplies again.
        if (value == null) {
            value = supplier.get();
        }
        return value;
    }
}
