/*
 * Pairs a string key with a MediaInfo. Either public field may be null.
 */
package app.model.api;

import androidx.annotation.Nullable;

/**
 * Media block
 */
public class MediaBlock {
    public String key;
    public MediaInfo media;

    @Nullable
    public MediaInfo getMedia() {
        return media;
    }

    @Nullable
    public String getKey() {
        return key;
    }
}
