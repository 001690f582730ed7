/*
 * Exposes six provider services as one component, so callers take session, settings, feedback and
 * upload access from a single object that ProviderModule builds.
 */
package zendesk.provider;

import support.sdk.core.provider.FeedbackProvider;
import support.sdk.core.provider.SessionStore;
import support.sdk.core.provider.SettingsAdapter;
import support.sdk.core.provider.SettingsProvider;
import support.sdk.core.provider.SettingsStore;
import support.sdk.core.provider.UploadService2;

public interface ProviderComponent {

    SessionStore getSessionStore();

    SettingsStore getConfigStore();

    FeedbackProvider getFeedbackStore();

    UploadService2 getUploader();

    SettingsProvider getSettingsProvider();

    SettingsAdapter getSettingsAdapter();
}
