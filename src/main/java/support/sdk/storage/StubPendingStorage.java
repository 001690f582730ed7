/*
 * A PendingStorage used before setup. Each method logs an error, and nothing is stored.
 */
package support.sdk.storage;

import androidx.annotation.NonNull;

import app.support.log.Logger;
import app.support.core.model.SortParam;

public class StubPendingStorage implements PendingStorage {

    private static final String TAG = "StubZendeskHelpCenterSessionCache";
    private static final String NOT_INITIALIZED_ERROR_MESSAGE = "Zendesk not initialised";

    @Override
    public void store(String url, int sort) {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
    }

    @NonNull
    @Override
    public SortParam getPending() {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
        // The sort is -1 here, while PendingStorageImpl's EMPTY uses 0. Code that checks the sort
        // value can tell the two cases apart.
        return new SortParam("", -1);
    }

    @Override
    public void clear() {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
    }

    @Override
    public boolean hasPending() {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
        // Always false, so callers that check this first never act on the placeholder from
        // getPending.
        return false;
    }
}
