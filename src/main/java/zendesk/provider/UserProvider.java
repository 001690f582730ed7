/*
 * Takes a user service at construction and has no fields or behaviour.
 */
package zendesk.provider;

import com.zendesk.sdk.network.UserService;

public class UserProvider {

    public UserProvider(UserService userService) {
    }
}
