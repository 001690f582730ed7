/*
 * Serializable category record with a nullable id and name.
 */
package app.support.core.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class Category implements Serializable {
    public String name;
    public Long id;

    @Nullable
    public Long getId() {
        return id;
    }

    @Nullable
    public String getName() {
        return name;
    }
}
