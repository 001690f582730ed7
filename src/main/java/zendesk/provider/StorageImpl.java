/*
 * getToken ends in one of three ways: the stored token at once, an error when neither a token nor
 * an identity is stored, or a server round trip through the access provider.
 */
package zendesk.provider;

import app.support.core.auth.Identity;
import app.support.core.auth.Token;
import support.sdk.callback.Callback;
import support.sdk.callback.FeedbackException;
import support.sdk.core.provider.Storage;
import support.sdk.storage.IdentityStorage;

/**
 * The identity's access token: the stored one, else one the server gives for the stored identity,
 * which is then stored.
 */
public class StorageImpl implements Storage {

    public final IdentityStorage identityStorage;
    public final AccessProviderImpl accessProvider;

    public StorageImpl(IdentityStorage identityStorage, AccessProviderImpl accessProvider) {
        this.identityStorage = identityStorage;
        this.accessProvider = accessProvider;
    }

    @Override
    public void getToken(final Callback<Token> callback) {
        Token stored = identityStorage.getUser();
        // A stored token whose value is null counts as no token and falls through to a new
        // request.
        if (stored != null && stored.getValue() != null) {
            callback.onSuccess(stored);
            return;
        }
        Identity identity = identityStorage.getIdentity();
        if (identity == null) {
            // Without an identity there is nothing to ask the server for, so this fails before any
            // network call.
            callback.onError(new FeedbackException("No identity is set."));
            return;
        }
        accessProvider.getToken(identity, new DelegatingCallback<Token>(callback) {
            @Override
            public void onSuccess(Token token) {
                // The token is stored before the caller hears of it, so the next getToken is
                // answered from storage.
                identityStorage.setUser(token);
                callback.onSuccess(token);
            }
        });
    }
}
