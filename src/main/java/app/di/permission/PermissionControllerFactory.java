/*
 * Creates PermissionController objects on demand. The factory keeps a Context provider, and every
 * get() resolves a Context and passes it to a new controller, so nothing is cached between calls.
 */
package app.di.permission;

import android.content.Context;

import br.com.bramelor.feature.common.permission.PermissionController;

import dagger.internal.Factory;

public final class PermissionControllerFactory implements Factory<PermissionController> {
    public final javax.inject.Provider<Context> contextProvider;

    public PermissionControllerFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PermissionControllerFactory create(javax.inject.Provider<Context> contextProvider) {
        return new PermissionControllerFactory(contextProvider);
    }

    @Override
    public PermissionController get() {
        return new PermissionController(contextProvider.get());
    }
}
