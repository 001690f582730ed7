/*
 * Gives read access to four storages: user set, request, settings and identity.
 */
package support.sdk.storage;

public interface StorageProvider {

    UserStorageSet getUserStorages();
    RequestStorage getRequestStorage();
    SdkSettingsStorage getSdkSettingsStorage();
    IdentityStorage getIdentityStorage();

}
