/*
 * An IdentityStorage used before setup: each method logs the same "not initialised" error and
 * stores nothing. Getters return placeholder values instead of null. Setters and clearStorage
 * discard their input, so a later get never reflects an earlier set.
 */
package support.sdk.storage;

import androidx.annotation.Nullable;

import app.support.log.Logger;
import app.support.core.auth.AnonymousIdentity;
import app.support.core.auth.Identity;
import app.support.core.auth.Token;

public class StubIdentityStorage implements IdentityStorage {

    /**
     * This single-type import takes precedence over the AnonymousIdentity class in this package,
     * so getIdentity returns the core auth type.
     */
    private static final String TAG = "StubIdentityStorage";
    private static final String NOT_INITIALIZED_ERROR_MESSAGE = "Zendesk not initialised";

    @Override
    public void setUser(Token user) {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
    }

    @Override
    public String getIdentifier() {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
        return "";
    }

    @Override
    public String getClientId() {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
        return "";
    }

    @Override
    public Token getUser() {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
        // A new, empty Token is returned on each call, never null.
        return new Token();
    }

    @Override
    @Nullable
    public Identity getIdentity() {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
        // Although marked Nullable, this never returns null; callers get an anonymous identity
        // instead.
        return new AnonymousIdentity();
    }

    @Override
    public String getAuthToken() {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
        return "";
    }

    @Override
    public void setIdentity(Identity identity) {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
    }

    @Override
    public void clearStorage() {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
    }
}
