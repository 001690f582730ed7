package support.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.support.log.Logger;
import app.util.StringUtils;

/**
 * A class that represents the storage used to store information about requests.
 */
public class SharedPreferencesRequestStorage implements RequestStorage {

    /**
     * Stores request data in the private shared preferences file used for authorization data.
     */
    public static final String TAG = "r";

    /**
     * Key in SharedPreferences to persist the request IDs stored.
     */
    private static final String REQUEST_STORAGE_KEY = "stored_requests";

    /**
     * Prefix used in SharedPreferences to store the comment count for each request.
     */
    private static final String REQUESTS_KEY_PREFIX = "request-id-cc";

    /**
     * Used to form the key used in SharedPreferences to store the comment count for the given requestId.
     */
    private static final String REQUESTS_KEY_FORMAT = "%s-%s";

    /**
     * File key pointing to the shared preferences.
     */
    private static final String SHARED_PREFERENCES_KEY = "zendesk-authorization";

    public final SharedPreferences preferences;

    /**
     * Storage constructor
     *
     * @param context used to obtain SharedPreferences reference
     */
    public SharedPreferencesRequestStorage(@NonNull Context context) {
        // A null context leaves preferences null. addRequest, getRequestIds and clearStorage check
        // for this, but the comment count methods do not.
        this.preferences = context == null ? null : context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        if (preferences == null) {
            Logger.error(TAG, "Storage was not initialised, requests will not be stored.");
        }
    }

    /**
     * Stores the comment count for a specific request ID in SharedPreferences.
     *
     * @param requestId    String representation Zendesk requests
     * @param commentCount int value to be save for given requestId
     */
    @Override
    public void setCommentCount(@NonNull String requestId, int commentCount) {
        // Empty ids and negative counts are skipped because -1 is the marker for "not stored".
        if (!StringUtils.isNotEmpty(requestId) || commentCount < 0) {
            Logger.info(TAG, "Invalid requestId or commentCount provided");
            return;
        }

        String storageKey = buildRequestKey(requestId);
        // apply writes asynchronously, so a read right afterwards sees the value in memory.
        preferences.edit().putInt(storageKey, commentCount).apply();
    }

    /**
     * Adds a new request placing its ID in our request storage using {@link #REQUEST_STORAGE_KEY}
     * if it's not null or empty and it's not already on the list of requests.
     *
     * @param requestId the id of the request to store
     */
    @Override
    public void addRequest(@NonNull String requestId) {
        // Ids are kept as one joined string under a single key, so every add reads, changes and
        // rewrites the whole list.
        if (preferences != null && StringUtils.isNotEmpty(requestId)) {
            List<String> requestIds = getRequestIds();

            // A duplicate id leaves the stored list unchanged.
            if (!requestIds.contains(requestId)) {
                requestIds.add(requestId);
                String joinedIds = StringUtils.join(requestIds);
                preferences.edit().putString(REQUEST_STORAGE_KEY, joinedIds).apply();
            }
        }
    }

    /**
     * Builds a key used to access the item stored in SharedPreferences
     *
     * @param requestId id used to build key
     * @return a key to be used to save item into storage
     */
    @NonNull
    public final String buildRequestKey(@Nullable String requestId) {
        // For example, id "42" gives the key "request-id-cc-42". Locale.US keeps the key the same
        // on every device.
        return String.format(Locale.US, REQUESTS_KEY_FORMAT, REQUESTS_KEY_PREFIX, requestId);
    }

    /**
     * Returns the list of requestIds in our request storage using the {@link #REQUEST_STORAGE_KEY}
     * Will return an empty list if there are no requests.
     *
     * @return requestIds list
     */
    @Override
    @NonNull
    public List<String> getRequestIds() {
        List<String> requestIds = new ArrayList<>();
        if (preferences != null) {
            // A missing key reads as an empty string, which gives an empty list.
            String requestsString = preferences.getString(REQUEST_STORAGE_KEY, "");

            if (StringUtils.isNotEmpty(requestsString)) {
                requestIds.addAll(StringUtils.split(requestsString));
            }
        }
        return requestIds;
    }

    /**
     * Gets the comment count for a specific request ID stored in SharedPreferences
     *
     * @param requestId String representation Zendesk requests
     * @return value associated with the given requestId, or null if none is stored
     */
    @Nullable
    @Override
    public Integer getCommentCount(@NonNull String requestId) {
        if (!StringUtils.isNotEmpty(requestId)) {
            Logger.info(TAG, "Invalid requestId provided");
            return null;
        }

        String storageKey = buildRequestKey(requestId);
        // -1 stands for "no count stored"; setCommentCount never writes a negative number.
        int commentCount = preferences.getInt(storageKey, -1);

        return commentCount != -1 ? commentCount : null;
    }

    /**
     * Clears all data in this storage.
     */
    @Override
    public void clearStorage() {
        if (preferences != null) {
            // Clears the whole preferences file, not just the keys this class writes.
            preferences.edit().clear().apply();
        }
    }

    @NonNull
    @Override
    public String getIdentifier() {
        // The file name acts as the identifier, so every instance of this class shares it.
        return SHARED_PREFERENCES_KEY;
    }
}
