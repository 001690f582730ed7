package support.sdk.core.network;

import java.util.Locale;

import zendesk.provider.CredentialsContent;

/**
 * What the library was set up with: the support server's address, the application and the locale.
 */
public final class SdkConfig {

    private SdkConfig() {
    }

    public static String getBaseUrl(CredentialsContent config) {
        // A missing trailing slash is added, because Retrofit requires base URLs ending in "/".
        // For example, "a/b" becomes "a/b/".
        return config.url.endsWith("/") ? config.url : config.url + "/";
    }

    public static Locale getLocale(CredentialsContent config) {
        return config.locale;
    }

    public static String getApplicationId(CredentialsContent config) {
        return config.applicationId;
    }
}
