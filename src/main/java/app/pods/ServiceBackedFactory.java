/*
 * Makes PodRepository instances from a Context, a BramelorService and a UserSessionManager
 * supplied through providers. Only get touches the providers, resolving each one and passing the
 * values in that order to a new repository. Each call therefore yields a distinct PodRepository,
 * even when the providers return shared dependencies.
 */
package app.pods;

import android.content.Context;

import br.com.bramelor.data.BramelorService;

import app.analytics.setup.UserSessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceBackedFactory implements Factory<PodRepository> {

    public final Provider<Context> contextProvider;

    public final Provider<BramelorService> apiServiceProvider;

    public final Provider<UserSessionManager> configProvider;

    public ServiceBackedFactory(Provider<Context> contextProvider, Provider<BramelorService> apiServiceProvider, Provider<UserSessionManager> configProvider) {
        this.contextProvider = contextProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.configProvider = configProvider;
    }

    public static ServiceBackedFactory create(Provider<Context> contextProvider, Provider<BramelorService> apiServiceProvider, Provider<UserSessionManager> configProvider) {
        return new ServiceBackedFactory(contextProvider, apiServiceProvider, configProvider);
    }

    @Override
    public PodRepository get() {
        return new PodRepository(this.contextProvider.get(), this.apiServiceProvider.get(), this.configProvider.get());
    }
}
