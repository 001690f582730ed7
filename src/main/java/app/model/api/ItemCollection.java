/*
 * A named, dated collection of MediaInfo items with an id and an owner id. The public fields can
 * be set directly or through the setters.
 */
package app.model.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ListUtils;

import java.util.Date;
import java.util.List;

/**
 * Collection of media items
 */
public class ItemCollection {
    public List<MediaInfo> items;
    public Long id;
    public String name;
    public Date date;
    public Long ownerId;

    public void setName(String name) {
        this.name = name;
    }

    @Nullable
    public Long getOwnerId() {
        return ownerId;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public Date getDate() {
        // Returns a fresh Date built from the stored time, so a caller that mutates the result
        // leaves this collection's date unchanged.
        return date != null ? new Date(date.getTime()) : null;
    }

    @Nullable
    public Long getId() {
        return id;
    }

    @NonNull
    public List<MediaInfo> getItems() {
        return ListUtils.nonNull(items);
    }

    /**
     * Stores the caller's list as given, so later changes the caller makes to that list show
     * through getItems.
     */
    public void setItems(List<MediaInfo> items) {
        this.items = items;
    }

    /**
     * Keeps the caller's Date object, unlike getDate, which hands back a copy.
     */
    public void setDate(Date date) {
        this.date = date;
    }
}
