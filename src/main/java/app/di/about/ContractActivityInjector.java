/*
 * Fills a ContractActivity's fields. injectMembers leaves the instance untouched, so its
 * contractPresenter and analytics fields are set only by calling injectHelper and injectSettings,
 * in either order.
 */
package app.di.about;

import br.com.bramelor.feature.help.about.ContractActivity;

import app.injection.core.AnalyticsTracker;

import app.injection.ui.TermsRepository;

public final class ContractActivityInjector implements dagger.MembersInjector<ContractActivity> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(ContractActivity instance) {
    }

    public static void injectHelper(final ContractActivity instance, final TermsRepository contractPresenter) {
        instance.contractPresenter = contractPresenter;
    }

    public static void injectSettings(final ContractActivity instance, final AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
}
