package app.feature.pendingdocs;

import br.com.bramelor.data.BramelorService;

import app.analytics.setup.UserSessionManager;

import f.d.d_2;
import h.a.a_2;

/**
 * Holds providers rather than instances, so nothing is resolved until get() runs.
 */
public final class PendingDocsPresenterFactory implements d_2<PendingDocsPresenter> {
  public final a_2<UserSessionManager> repositoryProvider;

  public final a_2<BramelorService> serviceProvider;

  public PendingDocsPresenterFactory(a_2<UserSessionManager> repositoryProvider,
      a_2<BramelorService> serviceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PendingDocsPresenter get() {
    // Each call to get() builds a new presenter. It pulls the session manager and the service from
    // their providers at that moment, so scoping is decided by those providers.
    return new PendingDocsPresenter(repositoryProvider.get(), serviceProvider.get());
  }

  public static PendingDocsPresenterFactory create(a_2<UserSessionManager> repositoryProvider,
      a_2<BramelorService> serviceProvider) {
    return new PendingDocsPresenterFactory(repositoryProvider, serviceProvider);
  }
}
