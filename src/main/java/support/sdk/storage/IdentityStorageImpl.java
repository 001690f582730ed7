/*
 * Persists one identity, its access token and a per-installation client id under fixed keys in one
 * private preferences file. Storing a different identity through setIdentity removes the token, so
 * getUser and getAuthToken return null until setUser runs again. clearStorage removes the identity
 * and the token but keeps the client id, so the installation keeps the same id across users.
 */
package support.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.util.UUID;

import app.support.core.auth.AnonymousIdentity;
import app.support.core.auth.Identity;
import app.support.core.auth.Token;
import app.support.core.auth.UserInfo;

/**
 * Keeps the identity, its access token and this installation's client id in shared preferences.
 * Clearing it (when the user's data is cleared) forgets the identity and the token.
 */
public class IdentityStorageImpl implements IdentityStorage {

    private static final String PREFERENCES = "zendesk-identity";
    private static final String IDENTITY_KEY = "identity";
    private static final String IDENTITY_TYPE_KEY = "identity_type";
    private static final String TOKEN_KEY = "token";
    private static final String CLIENT_ID_KEY = "client_id";
    private static final String TYPE_USER = "user";
    private static final String TYPE_ANONYMOUS = "anonymous";

    public final SharedPreferences preferences;
    public final Gson gson;

    public IdentityStorageImpl(Context context, Gson gson) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        this.gson = gson;
    }

    @Override
    public void setUser(Token user) {
        // A null token writes null, which SharedPreferences treats as removing the key.
        preferences.edit().putString(TOKEN_KEY, user == null ? null : user.getValue()).apply();
    }

    @Override
    public Token getUser() {
        String value = preferences.getString(TOKEN_KEY, null);
        if (value == null) {
            return null;
        }
        // Only the value is stored, so the rebuilt Token carries nothing else.
        Token token = new Token();
        token.value = value;
        return token;
    }

    @Override
    public String getAuthToken() {
        return preferences.getString(TOKEN_KEY, null);
    }

    /** A new identity drops the token of the one before. */
    @Override
    public void setIdentity(Identity identity) {
        // An equal identity returns early, so its token survives. A null identity goes on and
        // clears all three keys.
        if (identity != null && identity.equals(getIdentity())) {
            return;
        }
        // Any other Identity subtype also maps to null and is stored as no identity.
        String type = identity instanceof UserInfo ? TYPE_USER : identity instanceof AnonymousIdentity ? TYPE_ANONYMOUS : null;
        preferences.edit()
                .putString(IDENTITY_TYPE_KEY, type)
                .putString(IDENTITY_KEY, type == null ? null : gson.toJson(identity))
                .remove(TOKEN_KEY)
                .apply();
    }

    @Nullable
    @Override
    public Identity getIdentity() {
        String json = preferences.getString(IDENTITY_KEY, null);
        String type = preferences.getString(IDENTITY_TYPE_KEY, null);
        if (json == null || type == null) {
            return null;
        }
        // Any stored type other than the user tag is read back as AnonymousIdentity.
        return gson.fromJson(json, TYPE_USER.equals(type) ? UserInfo.class : AnonymousIdentity.class);
    }

    @Override
    public synchronized String getClientId() {
        String id = preferences.getString(CLIENT_ID_KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(CLIENT_ID_KEY, id).apply();
        }
        return id;
    }

    @Override
    public void clearStorage() {
        preferences.edit().remove(IDENTITY_KEY).remove(IDENTITY_TYPE_KEY).remove(TOKEN_KEY).apply();
    }

    @Override
    public String getIdentifier() {
        return PREFERENCES;
    }
}
