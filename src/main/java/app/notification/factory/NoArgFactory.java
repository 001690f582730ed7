/*
 * Single shared factory, INSTANCE, whose get() returns a new, argument-free PushTokenProvider each
 * time.
 */
package app.notification.factory;

import dagger.internal.Factory;

public final class NoArgFactory implements Factory<PushTokenProvider> {
    public static final NoArgFactory INSTANCE = new NoArgFactory();

    public static NoArgFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public PushTokenProvider get() {
        return new PushTokenProvider();
    }
}
