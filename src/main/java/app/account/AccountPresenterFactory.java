/*
 * Builds AccountPresenter objects from six Providers held in final fields. The constructor and
 * create only store the providers and never call them. Only get reads them, asking each provider
 * once per call and passing the results to the AccountPresenter constructor in this order:
 * context, session, FacebookLinkPresenter, AnalyticsInitializer, router, UsageRepository.
 */
package app.account;

import android.content.Context;

import javax.inject.Provider;

import br.com.bramelor.feature.navigation.AppRouter;

import app.analytics.setup.AnalyticsInitializer;
import app.analytics.setup.UserSessionManager;
import app.di.service.FacebookLinkPresenter;
import app.usage.UsageRepository;
import dagger.internal.Factory;

public final class AccountPresenterFactory implements Factory<AccountPresenter> {

  @Override
  public AccountPresenter get() {
    // Each call constructs a separate AccountPresenter and invokes the providers in argument
    // order, so a failing provider surfaces here rather than when the factory is created.
    return new AccountPresenter(
        contextProvider.get(),
        sessionProvider.get(),
        repositoryProvider.get(),
        localStoreProvider.get(),
        routerProvider.get(),
        navigationStateProvider.get());
  }

  public final Provider<Context> contextProvider;

  public final Provider<UserSessionManager> sessionProvider;

  /**
   * Supplies the FacebookLinkPresenter passed as the third constructor argument.
   */
  public final Provider<FacebookLinkPresenter> repositoryProvider;

  /**
   * Supplies the AnalyticsInitializer passed as the fourth constructor argument.
   */
  public final Provider<AnalyticsInitializer> localStoreProvider;

  public final Provider<AppRouter> routerProvider;

  /**
   * Supplies the UsageRepository passed as the last constructor argument.
   */
  public final Provider<UsageRepository> navigationStateProvider;

  public AccountPresenterFactory(
      Provider<Context> contextProvider,
      Provider<UserSessionManager> sessionProvider,
      Provider<FacebookLinkPresenter> repositoryProvider,
      Provider<AnalyticsInitializer> localStoreProvider,
      Provider<AppRouter> routerProvider,
      Provider<UsageRepository> navigationStateProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.localStoreProvider = localStoreProvider;
    this.routerProvider = routerProvider;
    this.navigationStateProvider = navigationStateProvider;
  }

  /**
   * Does the same as the constructor; none of the providers is called here.
   */
  public static AccountPresenterFactory create(
      Provider<Context> contextProvider,
      Provider<UserSessionManager> sessionProvider,
      Provider<FacebookLinkPresenter> repositoryProvider,
      Provider<AnalyticsInitializer> localStoreProvider,
      Provider<AppRouter> routerProvider,
      Provider<UsageRepository> navigationStateProvider) {
    return new AccountPresenterFactory(
        contextProvider,
        sessionProvider,
        repositoryProvider,
        localStoreProvider,
        routerProvider,
        navigationStateProvider);
  }
}
