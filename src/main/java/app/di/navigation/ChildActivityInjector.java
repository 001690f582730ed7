/*
 * Fills a ProfilePresenter's setup and appRouter fields through injectFirst and injectRouter. The
 * empty injectMembers sets nothing, so both static calls are needed before the presenter uses
 * these fields.
 */
package app.di.navigation;

import br.com.bramelor.feature.navigation.AppRouter;

public final class ChildActivityInjector implements dagger.MembersInjector<ProfilePresenter> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(ProfilePresenter instance) {
    }

    public static void injectFirst(final ProfilePresenter instance, final ProfileSetup setup) {
        instance.setup = setup;
    }

    public static void injectRouter(final ProfilePresenter instance, final AppRouter appRouter) {
        instance.appRouter = appRouter;
    }
}
