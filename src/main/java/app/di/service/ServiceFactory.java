package app.di.service;

import br.com.bramelor.data.BramelorService;

import app.analytics.setup.UserSessionManager;

/**
 * Builds a FacebookLinkPresenter; serviceProvider supplies BramelorService and apiProvider supplies
 * UserSessionManager.
 */
public final class ServiceFactory implements f.d.d_2<FacebookLinkPresenter> {
    public final h.a.a_2<BramelorService> serviceProvider;

    public final h.a.a_2<UserSessionManager> apiProvider;

    public ServiceFactory(h.a.a_2<BramelorService> serviceProvider, h.a.a_2<UserSessionManager> apiProvider) {
        this.serviceProvider = serviceProvider;
        this.apiProvider = apiProvider;
    }

    public static ServiceFactory create(h.a.a_2<BramelorService> serviceProvider, h.a.a_2<UserSessionManager> apiProvider) {
        return new ServiceFactory(serviceProvider, apiProvider);
    }

    @Override
    public FacebookLinkPresenter get() {
        // Arguments go service first, then session manager, and a new presenter is built per call.
        return new FacebookLinkPresenter(serviceProvider.get(), apiProvider.get());
    }
}
