package support.sdk.storage;

/**
 * Contains additional user storages.
 */
public interface UserStorageSet {

    /**
     * Clear all additional user storages.
     */
    void clear();

    /**
     * Add a new additional user storage.
     */
    void add(UserStorage userStorage);

    /**
     * User storages to be added to {@link UserStorageSet}.
     */
    interface UserStorage {

        /**
         * Clears the data from the UserStorage.
         */
        void clearStorage();

        /**
         * Returns a String value that can be used to distinguish two UserStorage instances.
         *
         * @return String value
         */
        String getIdentifier();

    }

}
