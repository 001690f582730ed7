/*
 * Watches each HTTP response passing through OkHttp and clears the UserStorageSet when the status
 * is 401. The response is returned unchanged, so the caller still sees the 401.
 */
package zendesk.provider;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import support.sdk.storage.UserStorageSet;

import java.io.IOException;
import java.net.HttpURLConnection;

public class UnauthorizedInterceptor implements Interceptor {

    public final UserStorageSet tokenRefresher;

    public UnauthorizedInterceptor(UserStorageSet tokenRefresher) {
        this.tokenRefresher = tokenRefresher;
    }

    public void refreshAuth() {
        tokenRefresher.clear();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        Response originalResponse = chain.proceed(originalRequest);
        // Only status 401 triggers the clear; a 403 or any other failure leaves storage as it is,
        // and the request is not retried here.
        if (!originalResponse.isSuccessful() && HttpURLConnection.HTTP_UNAUTHORIZED == originalResponse.code()) {
            refreshAuth();
        }

        return originalResponse;
    }
}
