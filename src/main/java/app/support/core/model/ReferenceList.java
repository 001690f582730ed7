/*
 * List of references whose getter never returns null.
 */
package app.support.core.model;

import androidx.annotation.NonNull;

import app.util.ListUtils;

import java.util.List;

public class ReferenceList {

    public List<Reference> items;

    @NonNull
    public List<Reference> getItems() {
        return ListUtils.ensureNotNull(items);
    }
}
