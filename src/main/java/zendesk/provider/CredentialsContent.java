package zendesk.provider;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Locale;

import app.support.core.auth.Identity;
import app.support.sdk.core.component.ProviderComponent;
import app.support.sdk.provider.SingletonCache;
import support.sdk.storage.StorageContainer;
import support.sdk.storage.StorageFactory;

/**
 * One set-up of the support library: the application's context, the support server's address, the
 * application's id there and the locale; the storages and the Retrofit made for it are kept here.
 */
public class CredentialsContent implements ProviderComponent {

    public final Context context;
    public final String url;
    public final String applicationId;
    public final Locale locale;
    /**
     * Public, unlike the storage cache below, which is reached only through getSingletonCache().
     */
    public final SingletonCache<RetrofitHolder> retrofitCache = new SingletonCache<>();
    private final SingletonCache<StorageContainer> singletonCache = new SingletonCache<>();

    public CredentialsContent(Context context, String url, String applicationId, Locale locale) {
        // The application context is kept when there is one, so a set-up never holds on to an
        // activity; the given context is used only when getApplicationContext() returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.url = url;
        this.applicationId = applicationId;
        this.locale = locale;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public SingletonCache<StorageContainer> getSingletonCache() {
        return singletonCache;
    }

    /** The identity stored for this set-up, if one was set. */
    @Nullable
    public Identity getIdentity() {
        // Looked up through the identity storage on every call rather than kept in a field.
        return StorageFactory.getIdentityStorage(this).getIdentity();
    }
}
