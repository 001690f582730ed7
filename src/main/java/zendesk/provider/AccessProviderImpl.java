/*
 * Builds a form body from an Identity and posts it through AccessService. The TokenResponse is
 * turned into a Token before the callback sees it. RetrofitCallback passes HTTP errors and network
 * failures to the same callback as FeedbackException.
 */
package zendesk.provider;

import com.zendesk.sdk.network.AccessService;

import java.util.HashMap;
import java.util.Map;

import app.support.core.auth.AnonymousIdentity;
import app.support.core.auth.AuthType;
import app.support.core.auth.Identity;
import app.support.core.auth.Token;
import app.support.core.auth.TokenResponse;
import app.support.core.auth.UserInfo;
import support.sdk.callback.Callback;
import support.sdk.callback.RetrofitCallback;

/**
 * Asks the support server for an access token for an identity: a member's details, or an
 * anonymous id.
 */
public class AccessProviderImpl {

    public final AccessService accessService;

    public AccessProviderImpl(AccessService accessService) {
        this.accessService = accessService;
    }

    public void getToken(Identity identity, Callback<Token> callback) {
        Map<String, String> body = new HashMap<>();
        // A member sends its id, name, email and installation id. An anonymous identity sends only
        // its id as sdk_guid. Any other identity, or null, sends an empty body.
        if (identity instanceof UserInfo) {
            UserInfo user = (UserInfo) identity;
            body.put("user_id", user.getUserId());
            body.put("name", user.getName());
            body.put("email", user.getEmail());
            body.put("sdk_guid", user.getInstallationId());
        } else if (identity instanceof AnonymousIdentity) {
            body.put("sdk_guid", ((AnonymousIdentity) identity).getId());
        }
        // The path segment is the value of AuthType.ANONYMOUS for every identity type.
        accessService.getAuthToken(AuthType.ANONYMOUS.getValue(), body)
                .enqueue(new RetrofitCallback<>(callback, new RetrofitCallback.Mapper<TokenResponse, Token>() {
                    @Override
                    public Token map(TokenResponse response) {
                        return response.getToken();
                    }
                }));
    }
}
