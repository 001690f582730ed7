/*
 * Dagger factory: the three providers are only stored at construction and are first read inside
 * get(), so each call sees whatever the providers give at that moment.
 */
package app.usage.pendingreport;

import app.analytics.setup.UserSessionManager;
import app.usage.UsageRepository;

import br.com.bramelor.data.BramelorService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a PendingReportManager from the service, the session and the usage repository, a new one
 * on every get(); the graph keeps it scoped.
 */
public final class PendingReportManagerFactory implements Factory<PendingReportManager> {
  /**
   * Public and final, so other code may read a provider but cannot swap it after construction.
   */
  public final Provider<BramelorService> apiProvider;

  public final Provider<UserSessionManager> userSessionManagerProvider;

  public final Provider<UsageRepository> usageRepositoryProvider;

  public PendingReportManagerFactory(Provider<BramelorService> apiProvider,
      Provider<UserSessionManager> userSessionManagerProvider,
      Provider<UsageRepository> usageRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.userSessionManagerProvider = userSessionManagerProvider;
    this.usageRepositoryProvider = usageRepositoryProvider;
  }

  @Override
  public PendingReportManager get() {
    // Arguments follow the constructor's order of service, session, then repository; their types
    // all differ, so swapping two of them would fail to compile.
    return new PendingReportManager(
        apiProvider.get(), userSessionManagerProvider.get(), usageRepositoryProvider.get());
  }

  /**
   * Builds the same factory the constructor would; no provider is read yet.
   */
  public static PendingReportManagerFactory create(Provider<BramelorService> apiProvider,
      Provider<UserSessionManager> userSessionManagerProvider,
      Provider<UsageRepository> usageRepositoryProvider) {
    return new PendingReportManagerFactory(
        apiProvider, userSessionManagerProvider, usageRepositoryProvider);
  }
}
