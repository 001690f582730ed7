package app.di.permission;

import android.content.Context;

import br.com.bramelor.feature.common.permission.PermissionController;

import f.d.d_2;

/**
 * Builds a PermissionController from the injected Context provider; the provider is read only when
 * get() runs, not at creation.
 */
public final class PermissionControllerFactory implements d_2<PermissionController> {
    public final h.a.a_2<Context> contextProvider;

    public PermissionControllerFactory(h.a.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PermissionControllerFactory create(h.a.a_2<Context> contextProvider) {
        return new PermissionControllerFactory(contextProvider);
    }

    @Override
    public PermissionController get() {
        // Produces a new controller per call, so two callers never share permission state through
        // this factory.
        return new PermissionController(contextProvider.get());
    }
}
