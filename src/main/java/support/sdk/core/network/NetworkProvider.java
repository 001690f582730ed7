package support.sdk.core.network;

import com.google.gson.Gson;

import app.support.sdk.provider.GsonProvider;
import okhttp3.OkHttpClient;
import support.sdk.storage.StorageFactory;
import zendesk.provider.CredentialsContent;
import zendesk.provider.UnauthorizedInterceptor;

/**
 * The library's JSON and HTTP client. An answer 401 to any call clears the stored user data.
 */
public final class NetworkProvider {

    private NetworkProvider() {
    }

    public static Gson getGson(CredentialsContent config) {
        return GsonProvider.getGson(config);
    }

    public static OkHttpClient getHttpClient(CredentialsContent config) {
        // A new client, with its own connection pool, is built on every call. Its 401 handling
        // uses the user storages of this config.
        return new OkHttpClient.Builder()
                .addInterceptor(new UnauthorizedInterceptor(StorageFactory.getUserStorages(config)))
                .build();
    }
}
