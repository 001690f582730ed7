package support.sdk.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Tracks request ids and a comment count per request, and can be cleared as a user storage.
 */
public interface RequestStorage extends UserStorageSet.UserStorage {

    /**
     * Get the number of comments for the given requestId.
     */
    @Nullable
    Integer getCommentCount(@NonNull String requestId);

    /**
     * Update a request comment count
     */
    void setCommentCount(@NonNull String requestId, int count);

    /**
     * Persist a new request
     */
    void addRequest(@NonNull String requestId);

    /**
     * Get all the stored request ids
     */
    @NonNull
    List<String> getRequestIds();

}
