/*
 * Builds a PendingDocsViewModel from a UserSessionManager and a BramelorService, pulling both from
 * their providers only when get is called. The constructor and create just capture the two
 * providers, and every get call constructs a fresh view model, so nothing is cached here.
 */
package app.feature.pendingdocs;

import br.com.bramelor.data.BramelorService;

import app.analytics.setup.UserSessionManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PendingDocsPresenterFactory implements Factory<PendingDocsViewModel> {
  public final Provider<UserSessionManager> repositoryProvider;

  public final Provider<BramelorService> serviceProvider;

  public PendingDocsPresenterFactory(Provider<UserSessionManager> repositoryProvider,
      Provider<BramelorService> serviceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PendingDocsViewModel get() {
    // The session manager goes first and the service second, so both providers are resolved anew
    // on each call.
    return new PendingDocsViewModel(repositoryProvider.get(), serviceProvider.get());
  }

  public static PendingDocsPresenterFactory create(Provider<UserSessionManager> repositoryProvider,
      Provider<BramelorService> serviceProvider) {
    return new PendingDocsPresenterFactory(repositoryProvider, serviceProvider);
  }
}
