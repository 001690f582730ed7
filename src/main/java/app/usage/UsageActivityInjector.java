/*
 * Fills two fields of a UsageActivity, its ViewModelFactory and its AccountPresenter, through
 * separate static setters.
 */
package app.usage;

import app.home.injector.AccountPresenter;
import app.di2.ViewModelFactory;
import br.com.bramelor.feature.usage.UsageActivity;
import dagger.MembersInjector;

public final class UsageActivityInjector implements MembersInjector<UsageActivity> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(UsageActivity instance) {
    }

    /**
     * This setter writes only viewModelFactory, and the second setter fills accountPresenter.
     */
    public static void injectUsageRepository(UsageActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectUsageTracker(UsageActivity instance, AccountPresenter accountPresenter) {
        instance.accountPresenter = accountPresenter;
    }
}
