package app.di.permissionui;

import android.content.Context;

import br.com.bramelor.feature.common.permission.PermissionController;

import app.injection.core.AnalyticsTracker;

import f.d.d_2;

/**
 * Builds a CallHelper from a Context, a PermissionController and an AnalyticsTracker;
 * settingsProvider holds the tracker.
 */
public final class PermissionUiFactory implements d_2<CallHelper> {
    public final h.a.a_2<Context> contextProvider;

    public final h.a.a_2<PermissionController> permissionControllerProvider;

    public final h.a.a_2<AnalyticsTracker> settingsProvider;

    public PermissionUiFactory(h.a.a_2<Context> contextProvider,
                               h.a.a_2<PermissionController> permissionControllerProvider, h.a.a_2<AnalyticsTracker> settingsProvider) {
        this.contextProvider = contextProvider;
        this.permissionControllerProvider = permissionControllerProvider;
        this.settingsProvider = settingsProvider;
    }

    public static PermissionUiFactory create(h.a.a_2<Context> contextProvider,
                                             h.a.a_2<PermissionController> permissionControllerProvider, h.a.a_2<AnalyticsTracker> settingsProvider) {
        return new PermissionUiFactory(contextProvider, permissionControllerProvider, settingsProvider);
    }

    @Override
    public CallHelper get() {
        // All three providers are resolved on every call, so each CallHelper gets whatever
        // instances they return at that moment.
        return new CallHelper(contextProvider.get(), permissionControllerProvider.get(),
                settingsProvider.get());
    }
}
