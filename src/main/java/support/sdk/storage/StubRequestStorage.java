/*
 * A RequestStorage used before setup. Each method logs an error, writes are dropped, and reads
 * return empty or zero values.
 */
package support.sdk.storage;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.support.log.Logger;

public class StubRequestStorage implements RequestStorage {

    private static final String TAG = "StubRequestStorage";
    private static final String NOT_INITIALIZED_ERROR_MESSAGE = "Zendesk not initialised";

    @Override
    public void setCommentCount(@NonNull String requestId, int commentCount) {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
    }

    @Override
    public void addRequest(@NonNull String requestId) {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
    }

    @NonNull
    @Override
    public List<String> getRequestIds() {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
        // A new mutable list is returned on each call. Adding to it does not affect later calls.
        return new ArrayList<>();
    }

    @Override
    public Integer getCommentCount(@NonNull String requestId) {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
        // Returns 0 rather than null. SharedPreferencesRequestStorage returns null for a request
        // it does not know, so callers cannot use null to spot this stub.
        return 0;
    }

    @Override
    public String getIdentifier() {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
        return "";
    }

    @Override
    public void clearStorage() {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
    }
}
