/*
 * Wires the provider graph from one CredentialsContent. Each provide method builds a
 * network-facing helper through ServiceFactory, pairs it with storage from StorageFactory and
 * usually a repository, and returns the interface the rest of the SDK uses. provideComponent calls
 * these methods in turn and packs the results into a DefaultProviderComponent, while
 * provideProviderComponent returns the all-stub component. The class keeps no state, so every
 * createRepository call builds a new ProviderRepositoryImpl together with its own
 * SdkSettingsProvider.
 */
package zendesk.provider;

import support.sdk.core.network.SdkConfig;
import support.sdk.core.provider.FeedbackProvider;
import support.sdk.core.provider.IdentityProvider;
import support.sdk.core.provider.Repository;
import support.sdk.core.provider.SessionStore;
import support.sdk.core.provider.SettingsAdapter;
import support.sdk.core.provider.SettingsProvider;
import support.sdk.core.provider.SettingsStore;
import support.sdk.core.provider.Storage;
import support.sdk.core.provider.UploadService2;
import zendesk.provider.UserIdentityProvider;
import support.sdk.storage.SdkSettingsStorage;
import support.sdk.storage.StorageFactory;

import java.util.Locale;

public class ProviderModule {

    /**
     * The returned component's providers are all stubs, whatever credentials are passed.
     */
    public static ProviderComponent provideProviderComponent(CredentialsContent delegate) {
        return new ProviderComponentImpl();
    }


    /**
     * Each provider is built separately from the same credentials, and none of them is passed into
     * another.
     */
    public static ProviderComponent provideComponent(CredentialsContent delegate) {

        UserIdentityProvider userProvider = provideUserProvider(delegate);
        SettingsStore configStore = provideSettingsStore(delegate);
        IdentityProvider identityStore = provideIdentityStore(delegate);
        FeedbackProvider feedbackStore = provideFeedbackStore(delegate);
        UploadService2 uploadService = provideUploader(delegate);
        SettingsProvider settingsProvider = provideSettingsProvider(delegate);
        SessionStore sessionStore = provideSessionStore(delegate);
        SettingsAdapter settingsAdapter = provideSettingsAdapter(delegate);

        return new DefaultProviderComponent(
                userProvider,
                configStore,
                identityStore,
                feedbackStore,
                uploadService,
                settingsProvider,
                sessionStore,
                settingsAdapter);
    }

    public static SessionStore provideSessionStore(CredentialsContent config) {
        // Only the identity from the credentials is needed here, so no repository or network
        // service is built for the session store.
        return new SessionStoreImpl(config.getIdentity());
    }

    public static SettingsAdapter provideSettingsAdapter(CredentialsContent config) {
        Repository repository = createRepository(config);
        return new SettingsDelegate(repository);
    }

    public static SettingsProvider provideSettingsProvider(CredentialsContent config) {
        SdkSettingsDataSource requester = ServiceFactory.createSettingsProvider(config);
        // The locale is stored as a Locale; the LocaleResolver turns it into a language tag on
        // each loadSettings call, not here.
        Locale currentLocale = SdkConfig.getLocale(config);
        SdkSettingsStorage sdkSettingsStorage = StorageFactory.getSdkSettingsStorage(config);
        String applicationId = SdkConfig.getApplicationId(config);
        return new SdkSettingsProvider(requester, currentLocale, sdkSettingsStorage, applicationId, new LocaleResolver());
    }

    public static UploadService2 provideUploader(CredentialsContent config) {
        Repository repository = createRepository(config);
        UploadProvider uploadProvider = ServiceFactory.createUploadProvider(config);
        return new AttachmentUploader(repository, uploadProvider);
    }

    public static FeedbackProvider provideFeedbackStore(CredentialsContent config) {
        Repository repository = createRepository(config);
        RequestProvider requestProvider = ServiceFactory.createRequestProvider(config);
        return new FeedbackProviderImpl(repository, requestProvider,
                StorageFactory.getIdentityStorage(config), StorageFactory.getRequestStorage(config));
    }

    public static IdentityProvider provideIdentityStore(CredentialsContent config) {
        Repository repository = createRepository(config);
        PushProviderImpl pushProvider = ServiceFactory.createPushProvider(config);
        return new PushStoreImpl(repository, pushProvider, StorageFactory.getIdentityStorage(config));
    }

    public static UserIdentityProvider provideUserProvider(CredentialsContent config) {
        Repository requestStore = createRepository(config);
        UserProvider userProvider = ServiceFactory.createUserProvider(config);
        return new UserIdentityProviderImpl(requestStore, userProvider);
    }

    public static SettingsStore provideSettingsStore(CredentialsContent config) {
        Repository repository = createRepository(config);
        HelpCenterProviderImpl helpCenterProvider = ServiceFactory.createHelpCenterProvider(config);
        return new SettingsStoreImpl(repository, helpCenterProvider, StorageFactory.getSdkSettingsStorage(config));
    }

    public static Storage provideStorage(CredentialsContent credentials) {
        // The access provider reaches the network through its own generated AccessService, paired
        // with the stored identity.
        return new StorageImpl(StorageFactory.getIdentityStorage(credentials), ServiceFactory.createAccessProvider(credentials));
    }

    /**
     * Each call builds a fresh repository, which includes a fresh settings provider from
     * provideSettingsProvider, so repositories are never shared between providers.
     */
    public static Repository createRepository(CredentialsContent config) {
        return new ProviderRepositoryImpl(provideStorage(config), StorageFactory.getSdkSettingsStorage(config),
                StorageFactory.getIdentityStorage(config), provideSettingsProvider(config));
    }
}
