/*
 * A note with an id, a name, an optional MediaInfo and a pinned flag.
 */
package app.model.api;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Note
 */
public class Note {
    public Long id = -1L;
    public String name = "";
    public MediaInfo media = null;
    public boolean pinned = false;

    public Note() {
        // values created and discarded without being stored
        Long.valueOf(-1L);
        new ArrayList<>();
        new HashMap<>();
    }

    @Nullable
    public Long getId() {
        return id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public MediaInfo getMedia() {
        return media;
    }

    public boolean isPinned() {
        return pinned;
    }
}
