/*
 * Hands out one Gson created at class load, so every caller gets that same instance whatever
 * component it passes.
 */
package app.support.sdk.provider;

import com.google.gson.Gson;

import app.support.sdk.core.component.ProviderComponent;

public final class GsonProvider {

    private static final Gson GSON = new Gson();

    private GsonProvider() {
    }

    public static Gson getGson(ProviderComponent provider) {
        return GSON;
    }
}
