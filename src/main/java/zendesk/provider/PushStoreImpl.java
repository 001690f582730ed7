/*
 * Keeps the repository, push provider and identity storage passed to its constructor in public
 * final fields. It declares no methods, so whatever IdentityProvider requires comes from that
 * interface itself.
 */
package zendesk.provider;

import support.sdk.core.provider.IdentityProvider;
import support.sdk.core.provider.Repository;
import support.sdk.storage.IdentityStorage;

/**
 * The identity's push registration.
 */
public class PushStoreImpl implements IdentityProvider {

    public final Repository repository;
    public final PushProviderImpl pushProvider;
    public final IdentityStorage identityStorage;

    public PushStoreImpl(Repository repository, PushProviderImpl pushProvider, IdentityStorage identityStorage) {
        this.repository = repository;
        this.pushProvider = pushProvider;
        this.identityStorage = identityStorage;
    }
}
