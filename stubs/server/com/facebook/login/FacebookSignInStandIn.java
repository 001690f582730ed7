// Stand-in for Facebook's sign-in dialog and servers (test host only; the sign-in service is not
// rebuilt): answers the login request that the Facebook SDK started, as FacebookActivity would,
// with the access token that Facebook would hand that user, and (a Robolectric shadow named in
// robolectric.properties) answers the Graph API's "me" request with the profile a run gave that
// user. It sits in the SDK's package to build the SDK's own result.
package com.facebook.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

public final class FacebookSignInStandIn {
    /** Facebook user id -> {name, email} of the profile Facebook holds. */
    private static final Map<String, String[]> PROFILES = new HashMap<>();

    private FacebookSignInStandIn() {
    }

    /** The name and e-mail of a Facebook user's profile. */
    public static void profile(String facebookUserId, String name, String email) {
        PROFILES.put(facebookUserId, new String[] {name, email});
    }

    /** The Graph API: "me" answers with the profile of the token's user, on the main thread as the SDK does. */
    @Implements(GraphRequest.class)
    public static class ShadowGraphRequest {
        @RealObject
        private GraphRequest request;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            AccessToken token = request.getAccessToken();
            String[] profile = token == null ? null : PROFILES.get(token.getUserId());
            GraphResponse response;
            if ("me".equals(request.getGraphPath()) && profile != null) {
                try {
                    JSONObject me = new JSONObject().put("id", token.getUserId())
                            .put("name", profile[0]).put("email", profile[1]);
                    response = new GraphResponse(request, null, me.toString(), me);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                // Every other path, and "me" for a user with no profile, gets this error here,
                // while the real Graph API answers other paths too.
                response = new GraphResponse(request, null,
                        new FacebookRequestError(803, "OAuthException", "Unknown path components"));
            }
            GraphResponse answer = response;
            new Handler(Looper.getMainLooper()).post(() -> request.getCallback().onCompleted(answer));
            // The SDK returns the running GraphRequestAsyncTask; this stub gives null.
            return null;
        }
    }

    /** The token Facebook hands out for this user: one per user, so the same user signs in again with it. */
    public static String tokenFor(String facebookUserId) {
        return "EAAstandin" + Integer.toHexString(facebookUserId.hashCode()) + facebookUserId;
    }

    /** The activity result for the SDK's login request when the user signs in as facebookUserId. */
    public static Intent signIn(Intent loginRequest, String facebookUserId) {
        LoginClient.Request request = loginRequest.getBundleExtra(LoginFragment.REQUEST_KEY)
                .getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken(tokenFor(facebookUserId), request.getApplicationId(), facebookUserId,
                request.getPermissions(), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        Bundle extras = new Bundle();
        extras.putParcelable(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
        return new Intent().putExtras(extras);
    }
}
