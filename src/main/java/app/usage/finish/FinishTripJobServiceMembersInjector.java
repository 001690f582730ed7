package app.usage.finish;

import br.com.bramelor.feature.usage.finish.FinishTripJobService;
import dagger.MembersInjector;

/**
 * Static setter for FinishTripJobService; the graph gives each service its own presenter.
 */
public final class FinishTripJobServiceMembersInjector implements MembersInjector<FinishTripJobService> {
    /** Members are injected through the static method. */
    @Override
    public void injectMembers(FinishTripJobService instance) {
    }

    /**
     * The graph calls this for each service. The field belongs to a class in another package, so
     * it must stay public.
     */
    public static void injectFinishTripPresenter(FinishTripJobService instance, FinishTripPresenter finishTripPresenter) {
        instance.finishTripPresenter = finishTripPresenter;
    }
}
