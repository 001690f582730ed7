/*
 * Sets a ToolbarActivity's ViewModelProvider.Factory. injectMembers does nothing, so
 * injectViewModelFactory is the only place viewModelFactory gets assigned, and it must run before
 * the activity asks that factory for view models.
 */
package app.di.ui;

import androidx.lifecycle.ViewModelProvider;

import br.com.bramelor.feature.common.ui.ToolbarActivity;

public final class ToolbarActivityInjector implements dagger.MembersInjector<ToolbarActivity> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(ToolbarActivity instance) {
    }

    public static void injectViewModelFactory(final ToolbarActivity instance, final ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
