/*
 * Bundles the eight providers built for one set-up of the library. The constructor stores each
 * argument unchanged in a public final field, and six overridden getters return six of them.
 * userProvider and identityStore have no getter here, so callers reach them only through their
 * fields.
 */
package zendesk.provider;

import support.sdk.core.provider.FeedbackProvider;
import support.sdk.core.provider.IdentityProvider;
import support.sdk.core.provider.SessionStore;
import support.sdk.core.provider.SettingsAdapter;
import support.sdk.core.provider.SettingsProvider;
import support.sdk.core.provider.SettingsStore;
import support.sdk.core.provider.UploadService2;

/**
 * The providers of a set-up library.
 */
public class DefaultProviderComponent implements ProviderComponent {

    /**
     * Typed as UserIdentityProvider, an interface that declares no members, so this field carries
     * no callable behaviour of its own.
     */
    public final UserIdentityProvider userProvider;
    public final SettingsStore configStore;
    public final IdentityProvider identityStore;
    public final FeedbackProvider feedbackStore;
    public final UploadService2 uploadService;
    public final SettingsProvider settingsProvider;
    public final SessionStore sessionStore;
    public final SettingsAdapter settingsAdapter;

    /**
     * Copies nothing and checks nothing, so a null argument comes back as null from its field and,
     * where there is one, from its getter.
     */
    public DefaultProviderComponent(UserIdentityProvider userProvider, SettingsStore configStore, IdentityProvider identityStore,
                                    FeedbackProvider feedbackStore, UploadService2 uploadService, SettingsProvider settingsProvider,
                                    SessionStore sessionStore, SettingsAdapter settingsAdapter) {
        this.userProvider = userProvider;
        this.configStore = configStore;
        this.identityStore = identityStore;
        this.feedbackStore = feedbackStore;
        this.uploadService = uploadService;
        this.settingsProvider = settingsProvider;
        this.sessionStore = sessionStore;
        this.settingsAdapter = settingsAdapter;
    }

    @Override
    public SessionStore getSessionStore() {
        return sessionStore;
    }

    @Override
    public SettingsStore getConfigStore() {
        return configStore;
    }

    @Override
    public FeedbackProvider getFeedbackStore() {
        return feedbackStore;
    }

    /**
     * The getter's name differs from the field's: getUploader returns uploadService.
     */
    @Override
    public UploadService2 getUploader() {
        return uploadService;
    }

    @Override
    public SettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    @Override
    public SettingsAdapter getSettingsAdapter() {
        return settingsAdapter;
    }
}
