/*
 * Builds a CarFilterPresenter from a Context and an AnalyticsTracker. The providers are stored at
 * creation and read only when get is called, and each get call constructs a new presenter.
 */
package app.session.factory;

import android.content.Context;

import app.injection.core.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionFactory implements Factory<CarFilterPresenter> {

    public final Provider<Context> contextProvider;

    public final Provider<AnalyticsTracker> storeProvider;

    public SessionFactory(Provider<Context> contextProvider, Provider<AnalyticsTracker> storeProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
    }

    public static SessionFactory create(Provider<Context> contextProvider, Provider<AnalyticsTracker> storeProvider) {
        return new SessionFactory(contextProvider, storeProvider);
    }

    @Override
    public CarFilterPresenter get() {
        // Context comes first, then the tracker, matching the presenter's constructor.
        return new CarFilterPresenter(this.contextProvider.get(), this.storeProvider.get());
    }
}
