package support.sdk.storage;

import androidx.annotation.NonNull;

import app.support.core.model.SortParam;

/**
 * Holds at most one pending URL and sort value for the Help Center session, in memory only in the
 * shown implementation.
 */
public interface PendingStorage {

    void store(String url, int sort);

    /**
     * @return whether Help Center session cache has a pending operation.
     */
    boolean hasPending();

    /**
     * Return the ordering param
     */
    @NonNull
    SortParam getPending();

    /**
     * Clears the pending state
     */
    void clear();

}
