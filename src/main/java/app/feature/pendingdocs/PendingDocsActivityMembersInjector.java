/*
 * Hands a PendingDocsActivity its ViewModelFactory and AppRouter by assigning each to a field
 * through a static method, and the two calls are independent of each other.
 */
package app.feature.pendingdocs;

import br.com.bramelor.feature.account.pendingDocs.PendingDocsActivity;
import br.com.bramelor.feature.navigation.AppRouter;

import app.di2.ViewModelFactory;

import dagger.MembersInjector;

public final class PendingDocsActivityMembersInjector implements MembersInjector<PendingDocsActivity> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(PendingDocsActivity instance) {
  }

  /**
   * Although the method name mentions a presenter, it stores a ViewModelFactory in
   * viewModelFactory.
   */
  public static void injectDocsPresenter(PendingDocsActivity instance, ViewModelFactory viewModelProvider) {
    instance.viewModelFactory = viewModelProvider;
  }

  public static void injectDocsRouter(PendingDocsActivity instance, AppRouter appRouter) {
    instance.appRouter = appRouter;
  }
}
