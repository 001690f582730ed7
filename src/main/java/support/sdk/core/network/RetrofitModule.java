/*
 * Returns the RetrofitHolder kept in the config's retrofitCache. When the cache calls its
 * supplier, one is built through RetrofitFactory.
 */
package support.sdk.core.network;

import androidx.annotation.NonNull;

import app.support.sdk.provider.Supplier;
import zendesk.provider.CredentialsContent;
import zendesk.provider.RetrofitFactory;
import zendesk.provider.RetrofitHolder;

/**
 * One Retrofit for each set-up of the library, made on first use.
 */
public final class RetrofitModule {

    private RetrofitModule() {
    }

    public static RetrofitHolder getRetrofitHolder(final CredentialsContent config) {
        return config.retrofitCache.get(new Supplier<RetrofitHolder>() {
            @NonNull
            @Override
            public RetrofitHolder get() {
                // It is built from this config alone, so the holder matches the set-up it is
                // cached under.
                return new RetrofitHolder(RetrofitFactory.createRetrofit(config));
            }
        });
    }
}
