/*
 * Creates FacebookLoginPresenter objects from a Context, a BramelorService and a
 * UserSessionManager. The static create method and the constructor only keep the three providers,
 * and resolving them waits until get(). A provider that fails therefore fails only when a
 * presenter is requested, not when this factory is built. ServiceInjector can place the presenters
 * it produces into a FacebookLoginFragment.
 */
package app.di.service;

import android.content.Context;

import br.com.bramelor.data.BramelorService;

import app.analytics.setup.UserSessionManager;

public final class ServiceFactoryWithContext implements dagger.internal.Factory<FacebookLoginPresenter> {
    public final javax.inject.Provider<Context> contextProvider;

    public final javax.inject.Provider<BramelorService> serviceProvider;

    public final javax.inject.Provider<UserSessionManager> apiProvider;

    public ServiceFactoryWithContext(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<BramelorService> serviceProvider, javax.inject.Provider<UserSessionManager> apiProvider) {
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
        this.apiProvider = apiProvider;
    }

    public static ServiceFactoryWithContext create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<BramelorService> serviceProvider, javax.inject.Provider<UserSessionManager> apiProvider) {
        return new ServiceFactoryWithContext(contextProvider, serviceProvider, apiProvider);
    }

    @Override
    public FacebookLoginPresenter get() {
        // Constructor order is Context, BramelorService, then UserSessionManager; each get() builds
        // a new presenter.
        return new FacebookLoginPresenter(contextProvider.get(), serviceProvider.get(), apiProvider.get());
    }
}
