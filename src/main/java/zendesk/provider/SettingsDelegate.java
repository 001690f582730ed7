/*
 * Passes the callback straight to the repository's getSdkSettings, adding no mapping or error
 * handling of its own; ProviderModule builds it with a fresh repository.
 */
package zendesk.provider;

import support.sdk.callback.Callback;
import app.support.sdk.model.settings.Installation;
import support.sdk.core.provider.Repository;
import support.sdk.core.provider.SettingsAdapter;

/**
 * Loads the SDK settings through the {@link Repository}.
 */
public class SettingsDelegate implements SettingsAdapter {

    public Repository repository;

    public SettingsDelegate(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void loadSettings(Callback<Installation> callback) {
        repository.getSdkSettings(callback);
    }
}
