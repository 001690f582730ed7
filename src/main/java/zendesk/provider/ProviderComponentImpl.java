/*
 * Supplies a component in which every provider is a reflective stub from StubProviderFactory.
 * Calls made through it log a not-initialised message and fail any callback passed, instead of
 * doing work. The constructor builds every stub once, and each getter returns that same instance.
 */
package zendesk.provider;

import support.sdk.core.provider.FeedbackProvider;
import support.sdk.core.provider.IdentityProvider;
import support.sdk.core.provider.SessionStore;
import support.sdk.core.provider.SettingsAdapter;
import support.sdk.core.provider.SettingsProvider;
import support.sdk.core.provider.SettingsStore;
import support.sdk.core.provider.UploadService2;
import zendesk.provider.UserIdentityProvider;

public class ProviderComponentImpl implements ProviderComponent {

    public final SessionStore sessionStore;

    public final SettingsStore config;

    public final FeedbackProvider feedback;

    public final UploadService2 uploader;

    public final SettingsProvider settingsProvider;

    public final SettingsAdapter settingsAdapter;

    public ProviderComponentImpl() {

        // The user identity and identity stubs are created but kept only in locals, because this
        // component has no getter for either of them.
        UserIdentityProvider userProvider = StubProviderFactory.createStub(UserIdentityProvider.class);
        // createStub returns null when the proxy cannot be built, so any of these fields may be
        // null, and the getters pass that null through.
        config = StubProviderFactory.createStub(SettingsStore.class);
        IdentityProvider identity = StubProviderFactory.createStub(IdentityProvider.class);
        feedback = StubProviderFactory.createStub(FeedbackProvider.class);
        uploader = StubProviderFactory.createStub(UploadService2.class);
        settingsProvider = StubProviderFactory.createStub(SettingsProvider.class);
        sessionStore = StubProviderFactory.createStub(SessionStore.class);
        settingsAdapter = StubProviderFactory.createStub(SettingsAdapter.class);
    }

    @Override
    public SettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    @Override
    public SessionStore getSessionStore() {
        return sessionStore;
    }

    @Override
    public SettingsAdapter getSettingsAdapter() {
        return settingsAdapter;
    }

    @Override
    public UploadService2 getUploader() {
        return uploader;
    }

    @Override
    public FeedbackProvider getFeedbackStore() {
        return feedback;
    }

    @Override
    public SettingsStore getConfigStore() {
        return config;
    }
}
