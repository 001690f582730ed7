/*
 * Describes one media entry by id, name, description and URL. ItemCollection, MediaBlock and Note
 * refer to it, and each field has a nullable getter.
 */
package app.model.api;

import androidx.annotation.Nullable;

/**
 * Media info
 */
public class MediaInfo {
    public Long id;
    public String name;
    public String description;
    public String url;

    @Nullable
    public String getUrl() {
        return url;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public Long getId() {
        return id;
    }
}
