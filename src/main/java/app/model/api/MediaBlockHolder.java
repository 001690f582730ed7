/*
 * Wraps a single MediaBlock behind a nullable getter and holds nothing else.
 */
package app.model.api;

import androidx.annotation.Nullable;

/**
 * Block holder
 */
public class MediaBlockHolder {
    public MediaBlock block;

    @Nullable
    public MediaBlock getBlock() {
        return block;
    }
}
