/*
 * Builds CallHelper objects from three dependencies: a Context, a PermissionController and an
 * AnalyticsTracker. create and the constructor only store the providers. Nothing is resolved until
 * get(), which pulls one value from each provider and passes them to a new CallHelper.
 * PermissionControllerFactory can back the PermissionController provider, and then each CallHelper
 * gets its own controller.
 */
package app.di.permissionui;

import android.content.Context;

import br.com.bramelor.feature.common.permission.PermissionController;

import app.injection.core.AnalyticsTracker;

import dagger.internal.Factory;

public final class PermissionUiFactory implements Factory<CallHelper> {
    public final javax.inject.Provider<Context> contextProvider;

    public final javax.inject.Provider<PermissionController> permissionControllerProvider;

    public final javax.inject.Provider<AnalyticsTracker> settingsProvider;

    public PermissionUiFactory(javax.inject.Provider<Context> contextProvider,
                               javax.inject.Provider<PermissionController> permissionControllerProvider, javax.inject.Provider<AnalyticsTracker> settingsProvider) {
        this.contextProvider = contextProvider;
        this.permissionControllerProvider = permissionControllerProvider;
        this.settingsProvider = settingsProvider;
    }

    public static PermissionUiFactory create(javax.inject.Provider<Context> contextProvider,
                                             javax.inject.Provider<PermissionController> permissionControllerProvider, javax.inject.Provider<AnalyticsTracker> settingsProvider) {
        return new PermissionUiFactory(contextProvider, permissionControllerProvider, settingsProvider);
    }

    @Override
    public CallHelper get() {
        // Arguments follow the constructor order: Context, PermissionController, then
        // AnalyticsTracker.
        return new CallHelper(contextProvider.get(), permissionControllerProvider.get(),
                settingsProvider.get());
    }
}
