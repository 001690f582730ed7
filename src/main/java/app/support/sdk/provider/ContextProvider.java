/*
 * Static accessor that returns the context held by the given ProviderComponent; a null component
 * throws NullPointerException.
 */
package app.support.sdk.provider;

import android.content.Context;

import app.support.sdk.core.component.ProviderComponent;

public final class ContextProvider {

    private ContextProvider() {
    }

    public static Context getContext(ProviderComponent provider) {
        return provider.getContext();
    }
}
