/*
 * Common row contract: nullable id, non-null name, and an integer item type per implementation.
 */
package app.model.content;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * List element
 */
public interface ListItem {

    @Nullable
    Long getId();

    @NonNull
    String getName();

    int getItemType();
}
