/*
 * Holds one pending sort parameter in memory together with a flag that says whether it is still
 * pending.
 */
package support.sdk.storage;

import androidx.annotation.NonNull;

import app.support.core.model.SortParam;

public class PendingStorageImpl implements PendingStorage {

    public final static SortParam EMPTY = new SortParam("", 0);

    public SortParam pending;
    public boolean hasPendingFlag = false;

    @Override
    public void store(String url, int sort) {
        pending = new SortParam(url, sort);
        hasPendingFlag = true;
    }

    @NonNull
    @Override
    public SortParam getPending() {
        // Before the first store, this returns the shared EMPTY constant rather than null.
        return pending == null ? EMPTY : pending;
    }

    @Override
    public void clear() {
        // Only the flag is reset; getPending keeps returning the last stored value.
        hasPendingFlag = false;
    }

    @Override
    public boolean hasPending() {
        return hasPendingFlag;
    }


}
