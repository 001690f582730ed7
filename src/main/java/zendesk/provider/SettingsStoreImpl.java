/*
 * Stores the repository, help centre provider and settings storage it is built with, unchanged, in
 * public final fields. It declares no methods, leaving SettingsStore's contract to the interface.
 */
package zendesk.provider;

import support.sdk.core.provider.Repository;
import support.sdk.core.provider.SettingsStore;
import support.sdk.storage.SdkSettingsStorage;

/**
 * The help centre's content of the set-up library.
 */
public class SettingsStoreImpl implements SettingsStore {

    public final Repository repository;
    public final HelpCenterProviderImpl helpCenterProvider;
    public final SdkSettingsStorage settingsStorage;

    public SettingsStoreImpl(Repository repository, HelpCenterProviderImpl helpCenterProvider, SdkSettingsStorage settingsStorage) {
        this.repository = repository;
        this.helpCenterProvider = helpCenterProvider;
        this.settingsStorage = settingsStorage;
    }
}
