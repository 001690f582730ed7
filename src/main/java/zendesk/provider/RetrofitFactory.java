/*
 * Provides two ways to get a Retrofit instance. provideRetrofit returns the one held by
 * RetrofitModule's holder for these credentials, and every ServiceFactory method uses it.
 * createRetrofit builds a new instance from the configured base URL, the Gson converter and the
 * HTTP client.
 */
package zendesk.provider;

import com.google.gson.Gson;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import support.sdk.core.network.NetworkProvider;
import support.sdk.core.network.RetrofitModule;
import support.sdk.core.network.SdkConfig;

public class RetrofitFactory {

    public static Retrofit provideRetrofit(CredentialsContent delegate) {
        RetrofitHolder retrofitHolder = RetrofitModule.getRetrofitHolder(delegate);
        return retrofitHolder.getRetrofit();
    }

    public static GsonConverterFactory provideGsonConverter(CredentialsContent delegate) {
        Gson gson = NetworkProvider.getGson(delegate);
        return GsonConverterFactory.create(gson);
    }

    public static Retrofit createRetrofit(CredentialsContent config) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        return retrofitBuilder
                .baseUrl(SdkConfig.getBaseUrl(config))
                .addConverterFactory(provideGsonConverter(config))
                .client(NetworkProvider.getHttpClient(config))
                .build();
    }
}
