/*
 * Gives a PrivacyPolicyActivity its AnalyticsTracker. Because injectMembers is empty,
 * injectSettings is the only step that sets the analytics field, and it must run before the
 * activity reads that field.
 */
package app.di.about;

import br.com.bramelor.feature.help.about.PrivacyPolicyActivity;

import app.injection.core.AnalyticsTracker;

public final class PrivacyPolicyInjector implements dagger.MembersInjector<PrivacyPolicyActivity> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(PrivacyPolicyActivity instance) {
    }

    public static void injectSettings(final PrivacyPolicyActivity instance, final AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
}
