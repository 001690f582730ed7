/*
 * Serializable section record with a nullable id, name and position.
 */
package app.support.core.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class Section implements Serializable {
    public String name;
    public Long position;
    public Long id;

    @Nullable
    public Long getPosition() {
        return position;
    }

    @Nullable
    public Long getId() {
        return id;
    }

    @Nullable
    public String getName() {
        return name;
    }
}
