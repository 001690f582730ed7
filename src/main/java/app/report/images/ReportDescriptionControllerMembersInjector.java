package app.report.images;

import dagger.MembersInjector;

/**
 * Static setter that assigns the description controller's issue repository field.
 */
public final class ReportDescriptionControllerMembersInjector
    implements MembersInjector<ReportDescriptionController> {
    /** Members are injected through the static method. */
    @Override
    public void injectMembers(ReportDescriptionController instance) {
    }

    /**
     * The field is written directly, so it must stay accessible from this package. A null
     * repository is stored as given.
     */
    public static void injectRepository(ReportDescriptionController instance,
            ReportIssueRepository repository) {
        instance.repository = repository;
    }
}
