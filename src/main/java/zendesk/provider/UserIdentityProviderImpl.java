/*
 * Implements UserIdentityProvider; the constructor takes a repository and a user provider and
 * keeps no state.
 */
package zendesk.provider;

import support.sdk.core.provider.Repository;
import zendesk.provider.UserIdentityProvider;

public class UserIdentityProviderImpl implements UserIdentityProvider {

    public UserIdentityProviderImpl(Repository requestStore, UserProvider userProvider) {

    }
}
