/*
 * Supplies AccountPresenter instances assembled from eight providers: an Android Context,
 * preferences, session and usage data, navigation, analytics, a CallHelper and a MenuPresenter.
 * Calling create or the constructor only stores the providers. Each get call resolves all eight
 * and constructs a new presenter, so every request gets its own AccountPresenter, while the
 * dependencies are whatever the providers return.
 */
package app.home.injector;

import android.content.Context;

import br.com.bramelor.feature.navigation.AppRouter;

import app.usage.UsageRepository;
import app.analytics.setup.UserSessionManager;
import app.di.permissionui.CallHelper;
import app.injection.core.AnalyticsTracker;

import app.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModelFactory implements Factory<AccountPresenter> {

    public final Provider<Context> contextProvider;
    public final Provider<AppPreferences> cacheProvider;
    public final Provider<UserSessionManager> configProvider;
    public final Provider<UsageRepository> storeProvider;
    public final Provider<AppRouter> routerProvider;
    public final Provider<AnalyticsTracker> repositoryProvider;
    public final Provider<CallHelper> useCaseProvider;
    /**
     * The MenuPresenter is resolved only inside get, so it is obtained when an AccountPresenter is
     * requested, not when this factory is created.
     */
    public final Provider<MenuPresenter> stateProvider;

    public HomeViewModelFactory(Provider<Context> contextProvider, Provider<AppPreferences> cacheProvider, Provider<UserSessionManager> configProvider, Provider<UsageRepository> storeProvider, Provider<AppRouter> routerProvider, Provider<AnalyticsTracker> repositoryProvider, Provider<CallHelper> useCaseProvider, Provider<MenuPresenter> stateProvider) {
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.routerProvider = routerProvider;
        this.repositoryProvider = repositoryProvider;
        this.useCaseProvider = useCaseProvider;
        this.stateProvider = stateProvider;
    }

    public static HomeViewModelFactory create(Provider<Context> contextProvider, Provider<AppPreferences> cacheProvider, Provider<UserSessionManager> configProvider, Provider<UsageRepository> storeProvider, Provider<AppRouter> routerProvider, Provider<AnalyticsTracker> repositoryProvider, Provider<CallHelper> useCaseProvider, Provider<MenuPresenter> stateProvider) {
        return new HomeViewModelFactory(contextProvider, cacheProvider, configProvider, storeProvider, routerProvider, repositoryProvider, useCaseProvider, stateProvider);
    }

    @Override
    public AccountPresenter get() {
        // Arguments go in the order AccountPresenter's constructor expects. All eight types
        // differ, so a wrong order fails to compile rather than silently swapping values.
        return new AccountPresenter(this.contextProvider.get(), this.cacheProvider.get(), this.configProvider.get(), this.storeProvider.get(), this.routerProvider.get(), this.repositoryProvider.get(), this.useCaseProvider.get(), this.stateProvider.get());
    }
}
