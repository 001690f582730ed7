package zendesk.provider;

import app.support.core.auth.Identity;
import support.sdk.core.provider.SessionStore;

/**
 * The session of the identity the library was set up with.
 */
public class SessionStoreImpl implements SessionStore {

    public final Identity identity;

    /**
     * The identity is fixed at construction; another identity needs another store.
     */
    public SessionStoreImpl(Identity identity) {
        this.identity = identity;
    }
}
