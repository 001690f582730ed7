/*
 * Fills three fields of LivenessUploaderService through static setters: a LivenessContext into
 * sessionStore, the verification controller into verificationController, and the BramelorService
 * into apiService. injectMembers is empty, so these static calls are the only path here that sets
 * the fields, and each call overwrites the current value.
 */
package app.liveness;

import br.com.bramelor.data.BramelorService;
import br.com.bramelor.feature.liveness.LivenessUploaderService;

public final class LivenessUploaderInjector implements dagger.MembersInjector<LivenessUploaderService> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(LivenessUploaderService instance) {
    }


    public static void injectSessionStore(LivenessUploaderService livenessUploaderService, LivenessContext livenessContext) {
        livenessUploaderService.sessionStore = livenessContext;
    }

    public static void injectUploader(LivenessUploaderService livenessUploaderService, LivenessVerificationController livenessVerificationController) {
        livenessUploaderService.verificationController = livenessVerificationController;
    }

    public static void injectApiService(LivenessUploaderService livenessUploaderService, BramelorService apiService) {
        livenessUploaderService.apiService = apiService;
    }
}
