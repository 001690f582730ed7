/*
 * Builds a RegistrationPresenter from ten injected dependencies, each held as a Provider and
 * resolved only when get() runs. The static create and the constructor take the same ten providers
 * in the same order. get() passes one value from each provider straight to the presenter's
 * constructor.
 */
package app.injection.ui;

import app.analytics.setup.UserSessionManager;
import app.deeplink.URLRouter;
import app.di.context.LocationController;
import app.feature.remoteconfig.RemoteConfigRepository;
import app.injection.core.AnalyticsTracker;
import app.injection.data.FormValidator;
import br.com.bramelor.data.BramelorService;
import br.com.bramelor.feature.navigation.AppRouter;
import app.preferences.AppPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Holds no cached presenter, so two calls to get() produce two separate RegistrationPresenter
 * objects.
 */
public final class RegistrationPresenterFactory implements Factory<RegistrationPresenter> {
  /**
   * Several field names do not describe what they supply: preferencesProvider yields a
   * UserSessionManager, documentProvider a LocationController, dataProvider a URLRouter and
   * repositoryProvider AppPreferences. Go by each declared Provider type.
   */
  public final Provider<RemoteConfigRepository> configProvider;
  /**
   * Supplies a RegistrationFlowPresenter, the type that RegistrationStateFactory builds.
   */
  public final Provider<RegistrationFlowPresenter> stateProvider;
  public final Provider<UserSessionManager> preferencesProvider;
  public final Provider<BramelorService> serviceProvider;
  public final Provider<AnalyticsTracker> trackerProvider;
  public final Provider<LocationController> documentProvider;
  public final Provider<FormValidator> validatorProvider;
  public final Provider<AppRouter> routerProvider;
  public final Provider<URLRouter> dataProvider;
  public final Provider<AppPreferences> repositoryProvider;

  /**
   * The parameter order must stay in step with create and with the field order used in get(). All
   * ten types differ, so a swapped pair fails to compile rather than misrouting silently.
   */
  public RegistrationPresenterFactory(Provider<RemoteConfigRepository> configProvider, Provider<RegistrationFlowPresenter> stateProvider, Provider<UserSessionManager> preferencesProvider, Provider<BramelorService> serviceProvider, Provider<AnalyticsTracker> trackerProvider, Provider<LocationController> documentProvider, Provider<FormValidator> validatorProvider, Provider<AppRouter> routerProvider, Provider<URLRouter> dataProvider, Provider<AppPreferences> repositoryProvider) {
    this.configProvider = configProvider;
    this.stateProvider = stateProvider;
    this.preferencesProvider = preferencesProvider;
    this.serviceProvider = serviceProvider;
    this.trackerProvider = trackerProvider;
    this.documentProvider = documentProvider;
    this.validatorProvider = validatorProvider;
    this.routerProvider = routerProvider;
    this.dataProvider = dataProvider;
    this.repositoryProvider = repositoryProvider;
  }


  public static RegistrationPresenterFactory create(Provider<RemoteConfigRepository> configProvider, Provider<RegistrationFlowPresenter> stateProvider, Provider<UserSessionManager> preferencesProvider, Provider<BramelorService> serviceProvider, Provider<AnalyticsTracker> trackerProvider, Provider<LocationController> documentProvider, Provider<FormValidator> validatorProvider, Provider<AppRouter> routerProvider, Provider<URLRouter> dataProvider, Provider<AppPreferences> repositoryProvider) {
    return new RegistrationPresenterFactory(configProvider, stateProvider, preferencesProvider, serviceProvider, trackerProvider, documentProvider, validatorProvider, routerProvider, dataProvider, repositoryProvider);
  }

  @Override
  public RegistrationPresenter get() {
    // Java evaluates arguments left to right, so the providers are queried in parameter order,
    // from configProvider through repositoryProvider. Whether the dependencies are fresh or shared
    // depends on each provider, not on this factory.
    return new RegistrationPresenter(configProvider.get(), stateProvider.get(), preferencesProvider.get(), serviceProvider.get(), trackerProvider.get(), documentProvider.get(), validatorProvider.get(), routerProvider.get(), dataProvider.get(), repositoryProvider.get());
  }

}
