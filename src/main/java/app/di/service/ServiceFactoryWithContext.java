package app.di.service;

import android.content.Context;

import br.com.bramelor.data.BramelorService;

import app.analytics.setup.UserSessionManager;

/**
 * Like ServiceFactory but also passes a Context, and it builds FacebookLoginPresenter rather than
 * FacebookLinkPresenter.
 */
public final class ServiceFactoryWithContext implements f.d.d_2<FacebookLoginPresenter> {
    public final h.a.a_2<Context> contextProvider;

    public final h.a.a_2<BramelorService> serviceProvider;

    public final h.a.a_2<UserSessionManager> apiProvider;

    public ServiceFactoryWithContext(h.a.a_2<Context> contextProvider, h.a.a_2<BramelorService> serviceProvider, h.a.a_2<UserSessionManager> apiProvider) {
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
        this.apiProvider = apiProvider;
    }

    public static ServiceFactoryWithContext create(h.a.a_2<Context> contextProvider, h.a.a_2<BramelorService> serviceProvider, h.a.a_2<UserSessionManager> apiProvider) {
        return new ServiceFactoryWithContext(contextProvider, serviceProvider, apiProvider);
    }

    @Override
    public FacebookLoginPresenter get() {
        // Constructor order is Context, BramelorService, then UserSessionManager; each get() builds
        // a new presenter.
        return new FacebookLoginPresenter(contextProvider.get(), serviceProvider.get(), apiProvider.get());
    }
}
