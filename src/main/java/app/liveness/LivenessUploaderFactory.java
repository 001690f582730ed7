/*
 * Creates LivenessVerificationController objects from a Context, a LivenessManager, a
 * LocationController and AppPreferences, each held behind its own provider. The constructor and
 * create only record the providers. get resolves all four at call time and returns a new
 * controller each time, so one factory can serve many requests.
 */
package app.liveness;

import android.content.Context;

import app.liveness2.LivenessManager;
import app.di.context.LocationController;
import app.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LivenessUploaderFactory implements Factory<LivenessVerificationController> {

    public final Provider<Context> contextProvider;

    public final Provider<LivenessManager> livenessManagerProvider;

    public final Provider<LocationController> locationControllerProvider;

    public final Provider<AppPreferences> appPreferencesProvider;

    /**
     * The second parameter is stored in livenessManagerProvider, whose value later becomes the
     * controller's second constructor argument.
     */
    public LivenessUploaderFactory(Provider<Context> contextProvider, Provider<LivenessManager> livenesManagerProvider, Provider<LocationController> locationControllerProvider, Provider<AppPreferences> appPreferencesProvider) {
        this.contextProvider = contextProvider;
        this.livenessManagerProvider = livenesManagerProvider;
        this.locationControllerProvider = locationControllerProvider;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    public static LivenessUploaderFactory create(Provider<Context> contextProvider, Provider<LivenessManager> livenessManagerProvider, Provider<LocationController> locationControllerProvider, Provider<AppPreferences> appPreferencesProvider) {
        return new LivenessUploaderFactory(contextProvider, livenessManagerProvider, locationControllerProvider, appPreferencesProvider);
    }

    @Override
    public LivenessVerificationController get() {
        return new LivenessVerificationController(this.contextProvider.get(), this.livenessManagerProvider.get(), this.locationControllerProvider.get(), this.appPreferencesProvider.get());
    }
}
