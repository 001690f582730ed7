/*
 * Each get() call resolves both dependencies at that moment and constructs a separate
 * FacebookLinkPresenter, so no presenter is reused across calls. Any sharing of the service or
 * session manager comes from how the two providers are bound.
 */
package app.di.service;

import br.com.bramelor.data.BramelorService;

import app.analytics.setup.UserSessionManager;

/**
 * Builds a FacebookLinkPresenter; serviceProvider supplies BramelorService and apiProvider supplies
 * UserSessionManager.
 */
public final class ServiceFactory implements dagger.internal.Factory<FacebookLinkPresenter> {
    public final javax.inject.Provider<BramelorService> serviceProvider;

    public final javax.inject.Provider<UserSessionManager> apiProvider;

    public ServiceFactory(javax.inject.Provider<BramelorService> serviceProvider, javax.inject.Provider<UserSessionManager> apiProvider) {
        this.serviceProvider = serviceProvider;
        this.apiProvider = apiProvider;
    }

    public static ServiceFactory create(javax.inject.Provider<BramelorService> serviceProvider, javax.inject.Provider<UserSessionManager> apiProvider) {
        return new ServiceFactory(serviceProvider, apiProvider);
    }

    @Override
    public FacebookLinkPresenter get() {
        // The service is passed first and the session manager second.
        return new FacebookLinkPresenter(serviceProvider.get(), apiProvider.get());
    }
}
