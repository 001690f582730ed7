package zendesk.provider;

import java.util.List;

import support.sdk.storage.StorageFactory;
import support.sdk.storage.StorageProvider;
import support.sdk.storage.StubStorageProvider;

/**
 * The support library's entry point: {@link #init} sets it up against a support server; before
 * that its providers are stubs that fail every call and its storages keep nothing.
 */
public enum PrivacySettings {
    INSTANCE;

    private CredentialsContent credentials;
    private ProviderComponent providers;
    private boolean coppaEnabled;
    private List<Object> customFields;
    private Long ticketFormId;

    /** Sets the library up; the identity and request storages are cleared with the user's data. */
    public synchronized void init(CredentialsContent credentials) {
        // Kept first, so getIdentityModule() uses these credentials from here on.
        this.credentials = credentials;
        // Registered as the user's storages, so clearing the user's data clears both.
        StorageFactory.getUserStorages(credentials).add(StorageFactory.getIdentityStorage(credentials));
        StorageFactory.getUserStorages(credentials).add(StorageFactory.getRequestStorage(credentials));
        // Replaces any component made earlier by getProviderStore().
        providers = ProviderModule.provideComponent(credentials);
    }

    public synchronized ProviderComponent getProviderStore() {
        if (providers == null) {
            // Before init, a component built from null is made once and kept until init replaces
            // it.
            providers = ProviderModule.provideProviderComponent(null);
        }
        return providers;
    }

    public synchronized StorageProvider getIdentityModule() {
        // Before init, a new stub is made on every call, so nothing persists between calls.
        return credentials == null ? new StubStorageProvider() : StorageFactory.createStorageProvider(credentials);
    }

    /** The id of this installation of the library (its client id). */
    public String getInstallationId() {
        return getIdentityModule().getIdentityStorage().getClientId();
    }

    public boolean isCoppaEnabled() {
        return coppaEnabled;
    }

    public List<Object> getCustomFields() {
        return customFields;
    }

    public Long getTicketFormId() {
        return ticketFormId;
    }
}
