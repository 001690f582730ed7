/*
 * Both methods answer through callbacks. getSdkSettings either answers at once from storage or
 * hands the callback on to the settings provider. getSession runs getSdkSettings and then the
 * token lookup in turn, so a session pairs a token with settings that were either current or just
 * loaded.
 */
package zendesk.provider;

import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import app.support.core.Session;
import app.support.core.auth.Token;
import app.support.sdk.model.settings.Installation;
import support.sdk.callback.Callback;
import support.sdk.core.provider.Repository;
import support.sdk.core.provider.SettingsProvider;
import support.sdk.core.provider.Storage;
import support.sdk.storage.IdentityStorage;
import support.sdk.storage.SdkSettingsStorage;

/**
 * Settings are taken from storage while they are less than an hour old, else fetched (and stored
 * by the settings provider); a session is the settings and the identity's access token.
 */
public class ProviderRepositoryImpl implements Repository {

    /**
     * This is a bare count that only means hours because TimeUnit.HOURS is passed beside it at the
     * call, so changing the unit there changes what this 1 means.
     */
    private static final long SETTINGS_MAX_AGE_HOURS = 1;

    public final Storage storage;
    public final SdkSettingsStorage sdkSettingsStorage;
    public final IdentityStorage identityStorage;
    public final SettingsProvider settingsProvider;

    public ProviderRepositoryImpl(Storage storage, SdkSettingsStorage sdkSettingsStorage, IdentityStorage identityStorage,
                                  SettingsProvider settingsProvider) {
        this.storage = storage;
        this.sdkSettingsStorage = sdkSettingsStorage;
        this.identityStorage = identityStorage;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void getSdkSettings(@Nullable Callback<Installation> callback) {
        // Stored settings are used only if they are present and current. Settings stored 90
        // minutes ago fail the age check and are loaded again.
        if (sdkSettingsStorage.hasSettings() && sdkSettingsStorage.isCacheUpToDate(SETTINGS_MAX_AGE_HOURS, TimeUnit.HOURS)) {
            if (callback != null) {
                callback.onSuccess(sdkSettingsStorage.getSettings());
            }
            return;
        }
        // A null callback is passed on as it is here, while the stored-settings path checks it.
        settingsProvider.loadSettings(callback);
    }

    @Override
    public void getSession(final Callback<Session> callback) {
        getSdkSettings(new DelegatingCallback<Installation>(callback) {
            @Override
            public void onSuccess(final Installation settings) {
                storage.getToken(new DelegatingCallback<Token>(callback) {
                    @Override
                    public void onSuccess(Token token) {
                        // This callback is called without a null check, so getSession needs a
                        // non-null one.
                        callback.onSuccess(new Session(token, settings));
                    }
                });
            }
        });
    }
}
