/*
 * Produces a MenuPresenter from five providers. The constructor and create only keep the
 * providers, and get reads each one once and hands the values to a new MenuPresenter. Every get
 * call builds a separate presenter, so a caller that wants one shared instance must hold on to the
 * first one it receives.
 */
package app.home.injector;

import app.usage.UsageRepository;
import app.invoice.InvoiceRepository;
import app.account.AccountPresenter;
import app.analytics.setup.UserSessionManager;
import app.injection.core.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeStateFactory implements Factory<MenuPresenter> {
    public final Provider<UserSessionManager> configProvider;
    public final Provider<UsageRepository> storeProvider;
    public final Provider<InvoiceRepository> settingsProvider;
    public final Provider<AccountPresenter> repositoryProvider;
    public final Provider<AnalyticsTracker> cacheProvider;

    public HomeStateFactory(Provider<UserSessionManager> configProvider, Provider<UsageRepository> storeProvider, Provider<InvoiceRepository> settingsProvider, Provider<AccountPresenter> repositoryProvider, Provider<AnalyticsTracker> cacheProvider) {
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.cacheProvider = cacheProvider;
    }

    public static HomeStateFactory create(Provider<UserSessionManager> configProvider, Provider<UsageRepository> storeProvider, Provider<InvoiceRepository> settingsProvider, Provider<AccountPresenter> repositoryProvider, Provider<AnalyticsTracker> cacheProvider) {
        return new HomeStateFactory(configProvider, storeProvider, settingsProvider, repositoryProvider, cacheProvider);
    }

    @Override
    public MenuPresenter get() {
        // Arguments follow MenuPresenter's constructor order: session manager, usage repository,
        // invoice repository, account presenter, then analytics tracker; the field names do not
        // describe these types.
        return new MenuPresenter(this.configProvider.get(), this.storeProvider.get(), this.settingsProvider.get(), this.repositoryProvider.get(), this.cacheProvider.get());
    }
}
