package support.sdk.storage;

import androidx.annotation.Nullable;

import app.support.core.auth.Identity;
import app.support.core.auth.Token;

/**
 * Storage for the current user's token and identity; it also registers as a user storage so it can
 * be cleared on user change.
 */
public interface IdentityStorage extends UserStorageSet.UserStorage {

    /**
     * Sets the user id and token for the current user in the storage.
     *
     * @param user contains the user's id and token.
     */
    void setUser(Token user);

    /**
     * Sets the stored identity.
     */
    void setIdentity(Identity identity);

    /**
     * Returns the client's unique id.
     *
     * @return the client's id as a String.
     */
    String getClientId();

    /**
     * Returns the stored details for the current user from the storage.
     *
     * @return the user's id and token.
     */
    Token getUser();

    /**
     * Returns the identity in storage or null if no identity has been stored.
     *
     * @return {@link Identity} in storage.
     */
    @Nullable
    Identity getIdentity();

    /**
     * Gets the stored authentication token.
     *
     * @return the stored authentication token.
     */
    String getAuthToken();

}
