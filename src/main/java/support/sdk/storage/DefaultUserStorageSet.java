/*
 * Keeps a set of extra user storages, at most one per concrete class when all entries go through
 * add, and wipes them on clear. The backing set is synchronized and keeps insertion order, so
 * clear calls clearStorage in the order the storages were added. Iteration locks the set
 * explicitly, because a synchronized set's iterator is not guarded by the wrapper's own lock.
 */
package support.sdk.storage;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import app.support.log.Logger;

public class DefaultUserStorageSet implements UserStorageSet {

    public static final String TAG = "t";

    public final Set<UserStorage> userStorages = Collections.synchronizedSet(new LinkedHashSet<UserStorage>());

    /**
     * Clear all additional user storages.
     */
    @Override
    public void clear() {
        if (userStorages == null ) {
            Logger.error(TAG, "Additional user storage is null, returning...");
            return;
        }

        // Each non-null storage's data is wiped before the set is emptied. Null entries are
        // skipped.
        synchronized (userStorages) {
            for (UserStorage storage : userStorages) {
                if (storage != null) {
                    storage.clearStorage();
                }
            }
        }
        userStorages.clear();
    }

    @Override
    public void add(UserStorage userStorage) {
        if (userStorages == null ) {
            Logger.warn(TAG, "Additional storage set is null, returning...");
            return;
        }

        if (userStorage == null) {
            Logger.warn(TAG, "Supplied UserStorage is null, returning...");
            return;
        }

        synchronized (userStorages) {
            final Iterator<UserStorage> iterator = userStorages.iterator();
            boolean alreadyInSet = false;
            // Stops after the first same-class match, so at most one existing entry is replaced
            // per call.
            while (iterator.hasNext() && !alreadyInSet) {
                final UserStorage userStorageToCheck = iterator.next();

                // The match is on the exact runtime class. A subclass instance counts as a
                // different class and is kept alongside.
                if (userStorageToCheck != null && userStorageToCheck.getClass().equals(userStorage.getClass())) {
                    Logger.info(TAG, "There is already an instance of %s registered, will not add a duplicate",
                            userStorage.getClass().getSimpleName());

                    // Example: an existing entry of the same class with identifier "a", and a new
                    // one with "b". The old one is cleared, removed, and replaced. If both have
                    // "a", the old entry is removed without being cleared, so its stored data
                    // stays.
                    if (!userStorageToCheck.getIdentifier().equals(userStorage.getIdentifier())) {
                        // Only clear if they have different identifiers
                        userStorageToCheck.clearStorage();
                    }

                    iterator.remove();

                    alreadyInSet = true;
                }
            }
        }

        // When an entry was replaced, the set's size is unchanged, and didAdd is still true
        // because the old entry was removed first.
        boolean didAdd = userStorages.add(userStorage);
        Logger.info(TAG, "Additional user storage size %s, modified %s", userStorages.size(), didAdd);
    }
}
