/*
 * Writes dependencies into the fields of a LoginActivity through static setters, each of which
 * assigns one field directly. Because injectMembers does nothing, a caller must invoke each needed
 * static method itself, and any field it skips keeps the value it already held.
 */
package app.feature.login;

import br.com.bramelor.feature.login.LoginActivity;
import br.com.bramelor.feature.navigation.AppRouter;

import app.analytics.setup.AnalyticsInitializer;
import app.analytics.setup.UserSessionManager;
import app.injection.core.AnalyticsTracker;

public final class LoginActivityInjector implements dagger.MembersInjector<LoginActivity> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(LoginActivity instance) {
    }


    /**
     * Each setter simply overwrites its field, so calling one twice keeps the last value passed,
     * and null is stored as given.
     */
    public static void injectLoginState(LoginActivity loginActivity, LoginPresenter loginPresenter) {
        loginActivity.loginPresenter = loginPresenter;
    }

    public static void injectRepository(LoginActivity loginActivity, AnalyticsTracker application) {
        loginActivity.analytics = application;
    }

    public static void injectRouter(LoginActivity loginActivity, AppRouter appRouter) {
        loginActivity.router = appRouter;
    }

    public static void injectSessionProvider(LoginActivity loginActivity, UserSessionManager userSessionManager) {
        loginActivity.userSessionManager = userSessionManager;
    }

    public static void injectAnalyticsInitializer(final LoginActivity loginActivity, AnalyticsInitializer analyticsInitializer) {
        loginActivity.analyticsInitializer = analyticsInitializer;
    }
}
