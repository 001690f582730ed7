// Stand-in for Facebook's sign-in dialog and servers (test host only; the sign-in service is not
// rebuilt): answers the login request that the Facebook SDK started, as FacebookActivity would,
// with the access token that Facebook would hand that user. It sits in the SDK's package to build
// the SDK's own result.
package com.facebook.login;

import android.content.Intent;
import android.os.Bundle;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

public final class FacebookSignInStandIn {
    private FacebookSignInStandIn() {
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
