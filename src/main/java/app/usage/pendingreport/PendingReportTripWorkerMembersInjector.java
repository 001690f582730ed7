package app.usage.pendingreport;

import br.com.bramelor.feature.usage.pendingReportTrip.PendingReportTripWorker;
import dagger.MembersInjector;

/**
 * Static setter for PendingReportTripWorker; the worker gets the shared PendingReportManager.
 */
public final class PendingReportTripWorkerMembersInjector implements MembersInjector<PendingReportTripWorker> {
    /** Members are injected through the static method. */
    @Override
    public void injectMembers(PendingReportTripWorker instance) {
    }

    /**
     * The field is assigned from another package, so it must stay public. injectMembers does
     * nothing, so the field keeps its default until this runs.
     */
    public static void injectPendingReportManager(PendingReportTripWorker instance, PendingReportManager pendingReportManager) {
        instance.pendingReportManager = pendingReportManager;
    }
}
