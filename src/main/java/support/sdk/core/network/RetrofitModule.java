package support.sdk.core.network;

import zendesk.provider.CredentialsContent;
import zendesk.provider.RetrofitFactory;
import zendesk.provider.RetrofitHolder;

/**
 * One Retrofit for each set-up of the library, made on first use.
 */
public final class RetrofitModule {

    private RetrofitModule() {
    }

    public static synchronized RetrofitHolder getRetrofitHolder(CredentialsContent config) {
        if (config.retrofitHolder == null) {
            config.retrofitHolder = new RetrofitHolder(RetrofitFactory.createRetrofit(config));
        }
        return config.retrofitHolder;
    }
}
