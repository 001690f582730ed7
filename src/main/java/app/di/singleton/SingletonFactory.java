/*
 * Provides BluetoothChecker objects through one shared INSTANCE that needs no dependencies. The
 * factory is shared, but get() still constructs a new checker on each call.
 */
package app.di.singleton;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<BluetoothChecker> {
    public static final SingletonFactory INSTANCE = new SingletonFactory();

    public static SingletonFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public BluetoothChecker get() {
        return new BluetoothChecker();
    }
}
