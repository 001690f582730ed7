/*
 * A UserStorageSet that only logs. Storages passed to add are not kept, so clear never calls
 * clearStorage on them.
 */
package support.sdk.storage;

import app.support.log.Logger;

public class StubUserStorageSet implements UserStorageSet {

    private static final String TAG = "StubSdkStorage";
    private static final String NOT_INITIALIZED_ERROR_MESSAGE = "Zendesk not initialised";

    @Override
    public void clear() {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
    }

    @Override
    public void add(UserStorage userStorage) {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
    }
}
