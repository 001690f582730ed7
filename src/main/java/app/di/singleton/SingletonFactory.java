package app.di.singleton;

import f.d.d_2;

/**
 * Stateless factory with no dependencies: each get() builds a fresh BluetoothChecker, so nothing
 * is shared between callers.
 */
public final class SingletonFactory implements d_2<BluetoothChecker> {
    public static final SingletonFactory INSTANCE = new SingletonFactory();

    public static SingletonFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public BluetoothChecker get() {
        // A new instance per call; any caching must happen in whatever wraps this factory.
        return new BluetoothChecker();
    }
}
