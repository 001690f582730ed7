package app.refuel.view;

import dagger.MembersInjector;

/**
 * Static setter that assigns the refuelling info controller's presenter field.
 */
public final class RefuellingMoreInfoControllerMembersInjector
    implements MembersInjector<RefuellingMoreInfoController> {
    /** Members are injected through the static method. */
    @Override
    public void injectMembers(RefuellingMoreInfoController instance) {
    }

    /**
     * The field is written directly, so it must stay accessible from this package. A null
     * presenter is stored as given.
     */
    public static void injectPresenter(RefuellingMoreInfoController instance,
            UsageInfoPresenter presenter) {
        instance.presenter = presenter;
    }
}
