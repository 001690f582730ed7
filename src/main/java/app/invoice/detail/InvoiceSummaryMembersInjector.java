/*
 * Fills the presenter, appRouter and repository fields of an InvoiceActivity through three static
 * setters; injectMembers makes no assignment.
 */
package app.invoice.detail;

import br.com.bramelor.feature.navigation.AppRouter;

import app.account.invoice.list.InvoiceDetailPresenter;
import app.report.images.ReportIssueRepository;
import dagger.MembersInjector;

public final class InvoiceSummaryMembersInjector implements MembersInjector<InvoiceActivity> {

  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(InvoiceActivity instance) {
  }

  /**
   * Takes the InvoiceDetailPresenter from app.account.invoice.list and stores it in the presenter
   * field.
   */
  public static void injectPresenter(InvoiceActivity instance, InvoiceDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRouter(InvoiceActivity instance, AppRouter appRouter) {
    instance.appRouter = appRouter;
  }

  /**
   * Stores the ReportIssueRepository in the repository field.
   */
  public static void injectRepository(
      InvoiceActivity instance, ReportIssueRepository repository) {
    instance.repository = repository;
  }
}
