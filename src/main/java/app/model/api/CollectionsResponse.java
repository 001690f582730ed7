/*
 * Response model carrying media collections and notes. Each getter passes its public field, which
 * may never have been set, through ListUtils.nonNull so that callers get a list declared @NonNull.
 */
package app.model.api;

import androidx.annotation.NonNull;

import app.model.base.BaseResponse;
import app.util.ListUtils;

import java.util.List;

/**
 * Collections Response
 */
public final class CollectionsResponse extends BaseResponse {
    public List<ItemCollection> collections;
    public List<Note> notes;

    @NonNull
    public List<ItemCollection> getCollections() {
        return ListUtils.nonNull(collections);
    }

    @NonNull
    public List<Note> getNotes() {
        return ListUtils.nonNull(notes);
    }
}
